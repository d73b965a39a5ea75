/*
 * Connects a PublishActivity's view fields to the views in its inflated layout, and later clears
 * them, under ButterKnife's Unbinder contract. The constructor looks up each of eleven ids in the
 * given source view, checks the view's type and stores it on the target. unbind nulls the same
 * eleven fields and then drops the target reference, so each binding can be undone only once.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  /**
   * Set only between construction and unbind; null afterward marks the binding as cleared, which
   * unbind checks.
   */
  protected T target;

  @UiThread
  public PublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and puts the quoted field name in that error, so a layout without ll_back fails here rather
    // than later as a null dereference.
    target.mLl_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLl_back'", LinearLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mEt_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEt_title'", EditText.class);
    target.mEt_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEt_content'", EditText.class);
    target.mGridView_pic = Utils.findRequiredViewAsType(source, R.id.gridView_pic, "field 'mGridView_pic'", GridView.class);
    target.mLl_open_comment = Utils.findRequiredViewAsType(source, R.id.ll_open_comment, "field 'mLl_open_comment'", LinearLayout.class);
    target.mIv_open_comment = Utils.findRequiredViewAsType(source, R.id.iv_open_comment, "field 'mIv_open_comment'", ImageView.class);
    target.mGridView_label = Utils.findRequiredViewAsType(source, R.id.gridView_label, "field 'mGridView_label'", GridView.class);
    target.mEt_label = Utils.findRequiredViewAsType(source, R.id.et_label, "field 'mEt_label'", EditText.class);
    target.mIv_add_label = Utils.findRequiredViewAsType(source, R.id.iv_add_label, "field 'mIv_add_label'", ImageView.class);
    target.mLl_publish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'mLl_publish'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLl_back = null;
    target.mTv_title = null;
    target.mEt_title = null;
    target.mEt_content = null;
    target.mGridView_pic = null;
    target.mLl_open_comment = null;
    target.mIv_open_comment = null;
    target.mGridView_label = null;
    target.mEt_label = null;
    target.mIv_add_label = null;
    target.mLl_publish = null;

    // Cleared last so that the null check above can detect a repeat call.
    this.target = null;
  }
}
