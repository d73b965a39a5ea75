/*
 * Binds four views of a MessageFragment, a title and three rows, from the inflated layout into the
 * fragment's fields, and nulls them again in unbind. The constructor is marked @UiThread, and each
 * lookup uses ButterKnife's required-view helper, so a missing view or a wrong view type fails
 * right away instead of leaving a null field.
 */
package com.weltevik.sdkuilibrary.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mLl_support = Utils.findRequiredViewAsType(source, R.id.ll_support, "field 'mLl_support'", LinearLayout.class);
    target.mLl_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLl_comment'", LinearLayout.class);
    target.mLl_push = Utils.findRequiredViewAsType(source, R.id.ll_push, "field 'mLl_push'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call always ends up here
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv_title = null;
    target.mLl_support = null;
    target.mLl_comment = null;
    target.mLl_push = null;

    this.target = null;
  }
}
