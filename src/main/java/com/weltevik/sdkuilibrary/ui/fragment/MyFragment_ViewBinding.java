/*
 * Binds the nine views of MyFragment, covering the profile fields and the four navigation rows,
 * into its fields from the inflated layout, and clears them in unbind. Each lookup uses
 * ButterKnife's required-view helper, so a missing id or a view of the wrong type fails when the
 * binding is built. unbind may be called only once, because it drops its reference to the
 * fragment.
 */
package com.weltevik.sdkuilibrary.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIv_avatar'", CircleImageView.class);
    // The layout id is tv_nickname, but the field it fills is mTv_name.
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTv_name'", TextView.class);
    target.mIv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIv_gender'", ImageView.class);
    target.mTv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTv_gender'", TextView.class);
    target.mLl_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLl_content'", LinearLayout.class);
    target.mLl_focus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'mLl_focus'", LinearLayout.class);
    target.mLl_collection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'mLl_collection'", LinearLayout.class);
    target.mLl_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLl_setting'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv_title = null;
    target.mIv_avatar = null;
    target.mTv_name = null;
    target.mIv_gender = null;
    target.mTv_gender = null;
    target.mLl_content = null;
    target.mLl_focus = null;
    target.mLl_collection = null;
    target.mLl_setting = null;

    this.target = null;
  }
}
