/*
 * Binds PlusImageActivity's pager, counter and two icons from a given root view, and clears them
 * again. Each lookup throws if the id is missing or the view has another type. unbind nulls every
 * field and the target, so calling it twice throws IllegalStateException.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

public class PlusImageActivity_ViewBinding<T extends PlusImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlusImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTv_position'", TextView.class);
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mIv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIv_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTv_position = null;
    target.mIv_back = null;
    target.mIv_delete = null;

    // Dropping the target last is what makes the guard above reject later calls.
    this.target = null;
  }
}
