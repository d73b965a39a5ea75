/*
 * Fills the ten @BindView fields of a ForgetPasswordActivity from its view tree and clears them on
 * unbind. Each lookup goes through findRequiredViewAsType, which throws when the id is missing
 * under source or the view is not of the stated class, naming the field in its message.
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

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread once per bind; the target is stored before any lookup.
   */
  @UiThread
  public ForgetPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Looks up R ids, while the activity's annotations use R2, the copy ButterKnife needs in
    // library modules; the two must name the same views.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mEt_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEt_phone'", EditText.class);
    target.mIv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear_input, "field 'mIv_clear'", ImageView.class);
    target.mEt_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEt_verification_code'", EditText.class);
    target.mTv_get_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'mTv_get_verification_code'", TextView.class);
    target.mEt_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEt_password'", EditText.class);
    target.mIv_check = Utils.findRequiredViewAsType(source, R.id.iv_check_password, "field 'mIv_check'", ImageView.class);
    target.mLl_change = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'mLl_change'", LinearLayout.class);
    target.mTv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTv_register'", TextView.class);
    target.mIv_third_login = Utils.findRequiredViewAsType(source, R.id.iv_third_login, "field 'mIv_third_login'", ImageView.class);
  }

  /**
   * Nulling the view fields lets the activity drop its references to the view tree once it is
   * unbound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv_back = null;
    target.mEt_phone = null;
    target.mIv_clear = null;
    target.mEt_verification_code = null;
    target.mTv_get_verification_code = null;
    target.mEt_password = null;
    target.mIv_check = null;
    target.mLl_change = null;
    target.mTv_register = null;
    target.mIv_third_login = null;

    this.target = null;
  }
}
