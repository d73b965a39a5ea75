/*
 * Fills and clears the five @BindView fields of an EditorUserInfoActivity. The constructor looks
 * up each id under source with findRequiredViewAsType, which throws on a missing or wrongly typed
 * view, so construction either binds every field or fails. unbind nulls the fields and then
 * target.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

public class EditorUserInfoActivity_ViewBinding<T extends EditorUserInfoActivity> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  @UiThread
  public EditorUserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mLl_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLl_back'", LinearLayout.class);
    target.mTv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTv_left'", TextView.class);
    target.mEt_Content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEt_Content'", EditText.class);
    target.mTv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTv_length'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv_title = null;
    target.mLl_back = null;
    target.mTv_left = null;
    target.mEt_Content = null;
    target.mTv_length = null;

    this.target = null;
  }
}
