/*
 * Connects SimpleDialog's title and two button text views to views found by ID in a source view,
 * and clears them again when unbind is called once.
 */
package com.weltevik.sdkuilibrary.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

public class SimpleDialog_ViewBinding<T extends SimpleDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SimpleDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a view is missing or is not a TextView, so layout mismatches fail at construction.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTv_title'", TextView.class);
    target.mTv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTv_cancel'", TextView.class);
    target.mTv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTv_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the dialog's references to its views.
    target.mTv_title = null;
    target.mTv_cancel = null;
    target.mTv_ok = null;
  }
}
