/*
 * Binds the dialog's tip text: the constructor looks up R.id.tv_tip in source and stores it in
 * mTv_tip, failing if the view is missing or is not a TextView. unbind clears that field and the
 * target, so a second unbind throws.
 */
package com.weltevik.sdkuilibrary.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

public class RequestNetworkDialog_ViewBinding<T extends RequestNetworkDialog> implements Unbinder {
  protected T target;

  @UiThread
  public RequestNetworkDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mTv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_tip = null;
  }
}
