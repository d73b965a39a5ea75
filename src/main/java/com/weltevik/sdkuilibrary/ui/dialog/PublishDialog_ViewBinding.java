/*
 * Connects PublishDialog's background layout, its three option layouts and its close icon to views
 * found by ID in a source view, and nulls them on unbind. Binding fills all five fields in the
 * constructor, and unbind may run only once.
 */
package com.weltevik.sdkuilibrary.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

public class PublishDialog_ViewBinding<T extends PublishDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PublishDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or is not of the given class, so a layout mismatch
    // fails as soon as the dialog is created.
    target.mRl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRl_main'", RelativeLayout.class);
    target.mLl_text = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'mLl_text'", LinearLayout.class);
    target.mLl_shooting = Utils.findRequiredViewAsType(source, R.id.ll_shooting, "field 'mLl_shooting'", LinearLayout.class);
    target.mLl_picture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'mLl_picture'", LinearLayout.class);
    target.mIv_close = Utils.findRequiredViewAsType(source, R.id.iv_close_publish, "field 'mIv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a successful unbind, target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all five fields drops the dialog's references to the inflated views.
    target.mRl_main = null;
    target.mLl_text = null;
    target.mLl_shooting = null;
    target.mLl_picture = null;
    target.mIv_close = null;
  }
}
