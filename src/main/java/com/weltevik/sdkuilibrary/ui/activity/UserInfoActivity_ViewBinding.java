/*
 * Binds the activity's view fields to the inflated layout and releases them again. The constructor
 * looks up each id under source and stores the view in the matching field of target, typed as the
 * class given. Utils.findRequiredViewAsType fails when a view is missing or of another type, and
 * the quoted field name is used in that error. unbind sets all eleven fields to null and clears
 * target, so a second call throws IllegalStateException.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be UserInfoActivity or any subclass, so the fields are assigned through the subclass type
 * as well.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mLl_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLl_back'", LinearLayout.class);
    target.mTv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTv_left'", TextView.class);
    target.mIv_Avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIv_Avatar'", CircleImageView.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    target.mTv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTv_gender'", TextView.class);
    target.mTv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTv_intro'", TextView.class);
    target.mLl_editor_avatar = Utils.findRequiredViewAsType(source, R.id.ll_editor_avatar, "field 'mLl_editor_avatar'", LinearLayout.class);
    target.mLl_editor_name = Utils.findRequiredViewAsType(source, R.id.ll_editor_name, "field 'mLl_editor_name'", LinearLayout.class);
    target.mLl_editor_intro = Utils.findRequiredViewAsType(source, R.id.ll_editor_intro, "field 'mLl_editor_intro'", LinearLayout.class);
    target.mLl_editor_gender = Utils.findRequiredViewAsType(source, R.id.ll_editor_gender, "field 'mLl_editor_gender'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks bindings already released, so repeated unbind calls fail fast instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv_title = null;
    target.mLl_back = null;
    target.mTv_left = null;
    target.mIv_Avatar = null;
    target.mTv_name = null;
    target.mTv_gender = null;
    target.mTv_intro = null;
    target.mLl_editor_avatar = null;
    target.mLl_editor_name = null;
    target.mLl_editor_intro = null;
    target.mLl_editor_gender = null;

    // Dropping the reference lets the activity be collected even while this binding object stays
    // reachable.
    this.target = null;
  }
}
