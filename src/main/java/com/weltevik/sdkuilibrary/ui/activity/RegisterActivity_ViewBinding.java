/*
 * Attaches RegisterActivity's ten form views to their ids in a source view and detaches them on
 * unbind, under ButterKnife's Unbinder contract. The constructor fills every field in turn and
 * throws on the first view that is missing or has the wrong type. unbind clears the same ten
 * fields and then the target, so it can run only once per binding.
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

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mEt_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEt_phone'", EditText.class);
    target.mIv_clear_input = Utils.findRequiredViewAsType(source, R.id.iv_clear_input, "field 'mIv_clear_input'", ImageView.class);
    // Field names differ from the ids here: mEt_code maps to et_verification_code and mTv_code
    // maps to tv_get_verification_code. The quoted text in a failure message gives the field name,
    // not the id.
    target.mEt_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEt_code'", EditText.class);
    target.mTv_code = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'mTv_code'", TextView.class);
    target.mEt_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEt_password'", EditText.class);
    target.mIv_check_password = Utils.findRequiredViewAsType(source, R.id.iv_check_password, "field 'mIv_check_password'", ImageView.class);
    target.mLl_register = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'mLl_register'", LinearLayout.class);
    target.mTv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTv_login'", TextView.class);
    target.mIv_third_login = Utils.findRequiredViewAsType(source, R.id.iv_third_login, "field 'mIv_third_login'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, since the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv_back = null;
    target.mEt_phone = null;
    target.mIv_clear_input = null;
    target.mEt_code = null;
    target.mTv_code = null;
    target.mEt_password = null;
    target.mIv_check_password = null;
    target.mLl_register = null;
    target.mTv_login = null;
    target.mIv_third_login = null;

    // Cleared after the fields so that the check above catches any later call.
    this.target = null;
  }
}
