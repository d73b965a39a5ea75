/*
 * Wires NewsDetailActivity's twenty-one view fields to its layout and releases them again. The
 * constructor stores the activity as target and resolves each field from the source view by
 * resource id, checking the view's class. unbind nulls those same fields in the same order and
 * then clears target, so a second call is rejected. Because both lists must match, adding a view
 * field means editing the constructor and unbind together.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.weltevik.sdkuilibrary.R;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * source is the view searched for each id, and target receives the views that are found.
   */
  @UiThread
  public NewsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mLl_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLl_back'", LinearLayout.class);
    // This field is filled from the iv_pic id, so the layout's picture view is the one it
    // controls.
    target.mIv_share = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIv_share'", ImageView.class);
    target.mTv_content_title = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'mTv_content_title'", TextView.class);
    target.mIv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIv_avatar'", ImageView.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    target.mTv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTv_time'", TextView.class);
    target.mTv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'mTv_focus'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    // Looked up without a type check, so this field gets whatever view carries the
    // layout_app_content id.
    target.mView_layout_app_content = Utils.findRequiredView(source, R.id.layout_app_content, "field 'mView_layout_app_content'");
    // The video player and refresh layout come from outside libraries, and the type check fails if
    // the layout uses another class for these ids.
    target.mGsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mGsyVideoPlayer'", StandardGSYVideoPlayer.class);
    target.mTv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTv_content'", TextView.class);
    target.mGridView_pic = Utils.findRequiredViewAsType(source, R.id.gridView_pic, "field 'mGridView_pic'", GridView.class);
    target.mGridView_label = Utils.findRequiredViewAsType(source, R.id.gridView_label, "field 'mGridView_label'", GridView.class);
    target.mLv_recommend = Utils.findRequiredViewAsType(source, R.id.list_recommend, "field 'mLv_recommend'", ListView.class);
    // RefreshLayout is an interface, so the view found here must implement it rather than match
    // one class.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mLv_comment = Utils.findRequiredViewAsType(source, R.id.list_comment, "field 'mLv_comment'", ListView.class);
    target.mEt_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEt_content'", EditText.class);
    target.mTv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTv_send'", TextView.class);
    target.mIv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIv_collect'", ImageView.class);
    target.mIv_support = Utils.findRequiredViewAsType(source, R.id.iv_support, "field 'mIv_support'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTv_title = null;
    target.mLl_back = null;
    target.mIv_share = null;
    target.mTv_content_title = null;
    target.mIv_avatar = null;
    target.mTv_name = null;
    target.mTv_time = null;
    target.mTv_focus = null;
    target.mWebView = null;
    target.mView_layout_app_content = null;
    target.mGsyVideoPlayer = null;
    target.mTv_content = null;
    target.mGridView_pic = null;
    target.mGridView_label = null;
    target.mLv_recommend = null;
    target.mRefreshLayout = null;
    target.mLv_comment = null;
    target.mEt_content = null;
    target.mTv_send = null;
    target.mIv_collect = null;
    target.mIv_support = null;

    // Dropping the reference lets the activity be collected even while this binder object is still
    // held.
    this.target = null;
  }
}
