/*
 * Binds PlusVideoActivity's video view and its back and delete icons from a given root, and clears
 * them on unbind. Lookups throw when an id is missing or the view has the wrong type. After unbind
 * the target is null, so a second call throws IllegalStateException.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.widget.CustomerVideoView;

public class PlusVideoActivity_ViewBinding<T extends PlusVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlusVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CustomerVideoView.class);
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mIv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIv_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a repeated unbind, because the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mIv_back = null;
    target.mIv_delete = null;

    // Nulling the target last is the state the guard above checks on any later call.
    this.target = null;
  }
}
