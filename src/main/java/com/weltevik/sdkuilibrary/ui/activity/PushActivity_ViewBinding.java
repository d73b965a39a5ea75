/*
 * Binds PushActivity's title text and back row from a source view through ButterKnife, and unbind
 * nulls both fields and releases the target. The constructor fails at once if either id is missing
 * or has the wrong type. unbind throws on a second call because target is already null by then.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

public class PushActivity_ViewBinding<T extends PushActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PushActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mLl_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLl_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv_title = null;
    target.mLl_back = null;

    this.target = null;
  }
}
