/*
 * Connects PhoneLoginActivity's annotated fields to views found under a given root, and later
 * clears them. The constructor looks up each id with findRequiredViewAsType, which throws when a
 * view is missing or has another type and names the field in its message. unbind nulls the same
 * fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

public class PhoneLoginActivity_ViewBinding<T extends PhoneLoginActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind. A null value marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public PhoneLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mEt_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEt_phone'", EditText.class);
    target.mIv_clear_input = Utils.findRequiredViewAsType(source, R.id.iv_clear_input, "field 'mIv_clear_input'", ImageView.class);
    target.mEt_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEt_password'", EditText.class);
    target.mIv_check_password = Utils.findRequiredViewAsType(source, R.id.iv_check_password, "field 'mIv_check_password'", ImageView.class);
    target.mLl_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLl_login'", LinearLayout.class);
    target.mTv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTv_register'", TextView.class);
    target.mTv_forget_password = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'mTv_forget_password'", TextView.class);
    target.mIv_third_login = Utils.findRequiredViewAsType(source, R.id.iv_third_login, "field 'mIv_third_login'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated call, because the first unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv_back = null;
    target.mEt_phone = null;
    target.mIv_clear_input = null;
    target.mEt_password = null;
    target.mIv_check_password = null;
    target.mLl_login = null;
    target.mTv_register = null;
    target.mTv_forget_password = null;
    target.mIv_third_login = null;

    // Clearing the reference last means the guard above trips on any further unbind.
    this.target = null;
  }
}
