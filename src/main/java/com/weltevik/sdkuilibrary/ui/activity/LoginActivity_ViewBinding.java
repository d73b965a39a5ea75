/*
 * Binds four views of a LoginActivity layout to that activity's fields and clears them again. The
 * constructor looks each view up by id in source and casts it to the field's type, and unbind sets
 * all four fields to null. unbind must follow the constructor exactly once, since a second call
 * finds target null and throws.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

/**
 * @describe 登录
 */

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mLl_phone_login = Utils.findRequiredViewAsType(source, R.id.ll_phone_login, "field 'mLl_phone_login'", LinearLayout.class);
    target.mLl_weixin_login = Utils.findRequiredViewAsType(source, R.id.ll_weixin_login, "field 'mLl_weixin_login'", LinearLayout.class);
    target.mTv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTv_register'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv_back = null;
    target.mLl_phone_login = null;
    target.mLl_weixin_login = null;
    target.mTv_register = null;

    this.target = null;
  }
}
