/*
 * Binds the five bottom-bar layouts of an SDKMainActivity to its fields by view id, throwing if
 * any view is missing or has the wrong type. It holds the target until unbind, which nulls those
 * fields and then drops the target.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

public class SDKMainActivity_ViewBinding<T extends SDKMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SDKMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRl_my = Utils.findRequiredViewAsType(source, R.id.rl_my, "field 'mRl_my'", RelativeLayout.class);
    target.mRl_focus = Utils.findRequiredViewAsType(source, R.id.rl_focus, "field 'mRl_focus'", RelativeLayout.class);
    target.mRl_publish = Utils.findRequiredViewAsType(source, R.id.rl_publish, "field 'mRl_publish'", RelativeLayout.class);
    target.mRl_hot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'mRl_hot'", RelativeLayout.class);
    target.mRl_message = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mRl_message'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRl_my = null;
    target.mRl_focus = null;
    target.mRl_publish = null;
    target.mRl_hot = null;
    target.mRl_message = null;

    this.target = null;
  }
}
