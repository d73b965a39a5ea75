/*
 * Binds TeacherFragment's refresh container, list and empty-state view from the inflated layout,
 * and clears them on unbind. The refresh view is looked up as the RefreshLayout type, so the
 * layout view must implement it or the lookup fails. A second unbind throws, because the target is
 * dropped after the first.
 */
package com.weltevik.sdkuilibrary.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.weltevik.sdkuilibrary.R;

public class TeacherFragment_ViewBinding<T extends TeacherFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mLl_nothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'mLl_nothing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mListView = null;
    target.mLl_nothing = null;

    this.target = null;
  }
}
