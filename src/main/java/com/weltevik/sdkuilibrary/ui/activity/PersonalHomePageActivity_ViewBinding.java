/*
 * Attaches PersonalHomePageActivity's eleven view fields to the views in its layout and clears
 * them on unbind. The constructor keeps the activity as target and fills each field by id with a
 * type check. unbind nulls the same eleven fields and then target, so it works once per binding
 * and throws on a repeat.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.weltevik.sdkuilibrary.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalHomePageActivity_ViewBinding<T extends PersonalHomePageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalHomePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class stops binding with an error that names the field
    // in quotes.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mLl_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLl_back'", LinearLayout.class);
    // The avatar view must be a CircleImageView in the layout, matching the activity field that
    // Glide loads into.
    target.mIv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIv_avatar'", CircleImageView.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    target.mIv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIv_gender'", ImageView.class);
    target.mTv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTv_gender'", TextView.class);
    target.mTv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'mTv_focus'", TextView.class);
    target.mTv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTv_intro'", TextView.class);
    // The refresh layout is checked against its interface, so any view implementing it passes.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLl_nothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'mLl_nothing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv_title = null;
    target.mLl_back = null;
    target.mIv_avatar = null;
    target.mTv_name = null;
    target.mIv_gender = null;
    target.mTv_gender = null;
    target.mTv_focus = null;
    target.mTv_intro = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLl_nothing = null;

    // Clearing target makes any later unbind throw instead of nulling the fields a second time.
    this.target = null;
  }
}
