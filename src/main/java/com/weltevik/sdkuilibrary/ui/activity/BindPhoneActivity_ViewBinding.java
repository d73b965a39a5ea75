/*
 * Fills the @BindView fields of a BindPhoneActivity from an inflated view tree and clears them
 * again. The constructor looks up each id under source with ButterKnife's findRequiredViewAsType,
 * which throws when a view is missing or has the wrong type, so either all six fields are set or
 * construction fails. unbind reverses this.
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

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null marks bindings that were already
   * cleared.
   */
  protected T target;

  @UiThread
  public BindPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mEt_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEt_phone'", EditText.class);
    target.mIv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear_input, "field 'mIv_clear'", ImageView.class);
    target.mEt_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEt_verification_code'", EditText.class);
    target.mTv_get_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'mTv_get_verification_code'", TextView.class);
    target.mLl_bind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'mLl_bind'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv_back = null;
    target.mEt_phone = null;
    target.mIv_clear = null;
    target.mEt_verification_code = null;
    target.mTv_get_verification_code = null;
    target.mLl_bind = null;

    // Dropped last, after the fields, so any later call trips the guard above.
    this.target = null;
  }
}
