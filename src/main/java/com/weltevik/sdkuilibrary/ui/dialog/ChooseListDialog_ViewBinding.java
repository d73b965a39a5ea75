/*
 * Connects the four ChooseListDialog view fields to views found by ID in a source view, and clears
 * them again on unbind. The constructor fills every field at once, and unbind reverses it exactly
 * once.
 */
package com.weltevik.sdkuilibrary.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

public class ChooseListDialog_ViewBinding<T extends ChooseListDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseListDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type, so a
    // layout mismatch fails at bind time, not at first use.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mLv_choose = Utils.findRequiredViewAsType(source, R.id.lv_choose, "field 'mLv_choose'", ListView.class);
    target.mTv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTv_cancel'", TextView.class);
    target.mTv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTv_sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
    target.mTv_title = null;
    target.mLv_choose = null;
    target.mTv_cancel = null;
    target.mTv_sure = null;
  }
}
