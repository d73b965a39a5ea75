/*
 * Binds FocusFragment's four view fields from a root view and clears them again on unbind.
 */
package com.weltevik.sdkuilibrary.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.weltevik.sdkuilibrary.R;

public class FocusFragment_ViewBinding<T extends FocusFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FocusFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has another
    // type, so the layout must contain all four ids.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mLl_nothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'mLl_nothing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv_title = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.mLl_nothing = null;

    this.target = null;
  }
}
