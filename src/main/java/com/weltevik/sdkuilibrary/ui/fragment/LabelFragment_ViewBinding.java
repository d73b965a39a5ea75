/*
 * Binds LabelFragment's grid and empty view from a root view and clears them again on unbind.
 */
package com.weltevik.sdkuilibrary.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

public class LabelFragment_ViewBinding<T extends LabelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LabelFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView_label, "field 'mGridView'", GridView.class);
    target.mLl_nothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'mLl_nothing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mLl_nothing = null;

    this.target = null;
  }
}
