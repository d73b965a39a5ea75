/*
 * Shows one post, picked by the "post_id" intent extra: its author header, its body, an optional
 * video, tags, recommended posts and a paged comment list. The body is shown either as HTML in a
 * WebView or as plain text with an image grid. Loading runs as a chain: a refresh calls the
 * presenter's getNewsDetail, setDetailData then asks for the recommend list, and
 * setRecommendListData resets paging and asks for the first comment page. User actions (follow,
 * collect, like, comment, reply, delete) go through the presenter, and each result callback first
 * checks for the login error before updating the cached post data or the comment list. Position
 * fields remember which comment row a pending request refers to, so the matching callback can
 * patch that row.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.UMShareAPI;
import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.Constants;
import com.weltevik.sdkuilibrary.contract.INewsDetailContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.CommentDetailBean;
import com.weltevik.sdkuilibrary.model.bean.CommentDetailListBean;
import com.weltevik.sdkuilibrary.model.bean.NewsDetailBean;
import com.weltevik.sdkuilibrary.model.bean.RecommendBean;
import com.weltevik.sdkuilibrary.model.bean.RecommendListBean;
import com.weltevik.sdkuilibrary.model.bean.ReplyDetailListBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.presenter.NewsDetailPresenterImpl;
import com.weltevik.sdkuilibrary.ui.adapter.CommentDetailListAdapter;
import com.weltevik.sdkuilibrary.ui.adapter.GridViewLabelAdapter;
import com.weltevik.sdkuilibrary.ui.adapter.GridViewPictureNewsAdapter;
import com.weltevik.sdkuilibrary.ui.adapter.RecommendListAdapter;
import com.weltevik.sdkuilibrary.ui.dialog.RequestNetworkDialog;
import com.weltevik.sdkuilibrary.utils.NetworkUtils;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the view side of the news-detail contract, receiving every presenter result, and as
 * the click listener for the header, follow, send, collect and like controls.
 */
public class NewsDetailActivity extends BaseActivity<INewsDetailContract.INewsDetailPresenter> implements INewsDetailContract.INewsDetailView, View.OnClickListener {
    @BindView(R2.id.ll_back)
    LinearLayout mLl_back;
    @BindView(R2.id.iv_avatar)
    ImageView mIv_avatar;
    @BindView(R2.id.tv_name)
    TextView mTv_name;
    @BindView(R2.id.tv_time)
    TextView mTv_time;
    @BindView(R2.id.tv_content_title)
    TextView mTv_content_title;
    @BindView(R2.id.webView)
    WebView mWebView;
    @BindView(R2.id.video_player)
    StandardGSYVideoPlayer mGsyVideoPlayer;
    @BindView(R2.id.gridView_label)
    GridView mGridView_label;
    @BindView(R2.id.tv_title)
    TextView mTv_title;
    @BindView(R2.id.tv_content)
    TextView mTv_content;
    @BindView(R2.id.gridView_pic)
    GridView mGridView_pic;
    @BindView(R2.id.tv_focus)
    TextView mTv_focus;
    @BindView(R2.id.tv_send)
    TextView mTv_send;
    @BindView(R2.id.iv_collect)
    ImageView mIv_collect;
    @BindView(R2.id.iv_support)
    ImageView mIv_support;
    @BindView(R2.id.lv_recommend)
    ListView mLv_recommend;
    @BindView(R2.id.lv_comment)
    ListView mLv_comment;
    @BindView(R2.id.et_content)
    EditText mEt_content;
    @BindView(R2.id.iv_share)
    ImageView mIv_share;
    @BindView(R2.id.swipe_news)
    RefreshLayout mRefreshLayout;
    @BindView(R2.id.layout_app_content)
    View mView_layout_app_content;
    /**
     * Post data from the latest setDetailData; it stays null until the first detail arrives, which
     * is why several click branches test it. Follow, collect and like results update its flags, so
     * the next tap sends the opposite request.
     */
    private NewsDetailBean.DataEntity mDataEntity;
    private RecommendListAdapter mRecommendListAdapter;
    private GridViewPictureNewsAdapter mGridViewPictureNewsAdapter;
    private GridViewLabelAdapter mGridViewLabelAdapter;
    private CommentDetailListAdapter mCommentDetailListAdapter;
    /**
     * Post id from the launching intent; every post-level request and the share link are built
     * from it.
     */
    private String mPostId;
    /**
     * Row index saved in onDeleteClick and removed in setDeleteCommentData; it holds one value, so
     * it always refers to the most recent delete tap.
     */
    private int mDeletePosition = 0;
    /*点赞位置*/
    private int mSupportPosition = 0;
    /*回复位置*/
    private int mReplyPosition = 0;
    /*评论内容*/
    private String mContent = "";
    /*用户id*/
    private String mUserId = "";
    /*回复评论id*/
    private String mCommentId = "";
    /*是否回复评论*/
    private boolean mReplyComment = false;
    /**
     * These lists are passed to their adapters at creation and are only cleared and refilled in
     * place, never reassigned, each change being followed by notifyDataSetChanged.
     */
    private List<RecommendListBean> mRecommendListBean = new ArrayList<>();
    private ArrayList<String> mPicList = new ArrayList<>();
    private List<String> mLabelList = new ArrayList<>();
    private List<CommentDetailListBean> mCommentDetailListBean = new ArrayList<>();
    /**
     * Next comment page to request; set back to 1 by setRecommendListData and setCommentData, and
     * advanced in setCommentListData.
     */
    private int mPage = 1;
    private RequestOptions mRequestOptions;
    private String mNetworkState;
    private boolean mIsWifi = false;
    /**
     * Value of the "auto_play_video" preference, read in initPlay; 1 enables autoplay on Wi-Fi,
     * and the default is 0.
     */
    private int mAutoPlayVideo = 0;
    private RequestNetworkDialog mRequestNetworkDialog;

    @Override
    protected INewsDetailContract.INewsDetailPresenter getPresenter() {
        return new NewsDetailPresenterImpl(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //注册订阅者
        EventBus.getDefault().register(this);
        mPostId = getIntent().getStringExtra("post_id");
        mNetworkState = NetworkUtils.getNetWorkState(getCtx());
        // Only the exact state string "WIFI" turns on mIsWifi, which gates video autoplay in
        // setDetailData.
        if (mNetworkState.equals("WIFI")) {
            mIsWifi = true;
        }
        mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_avatar_bg)
                .error(R.mipmap.default_avatar_bg)
                .centerCrop();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放所有
        GSYVideoManager.releaseAllVideos();
        //解除订阅者
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 接收从登录界面发来的消息 登录成功后刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(UserInfoBean userInfoBean) {
        // Shows the loading dialog before reloading the post; the reload chain ends in
        // setCommentListData or loadFailed, and both dismiss it.
        mRequestNetworkDialog.show();
        mPresenter.getNewsDetail(mPostId);
    }

    @Override
    protected void initView() {
        mIv_share.setVisibility(View.VISIBLE);
        mIv_share.setImageResource(R.mipmap.share);
        mLl_back.setVisibility(View.VISIBLE);
        mLl_back.setOnClickListener(this);
        mIv_avatar.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        mTv_focus.setOnClickListener(this);
        mTv_send.setOnClickListener(this);
        mIv_collect.setOnClickListener(this);
        mIv_support.setOnClickListener(this);
        mRequestNetworkDialog = new RequestNetworkDialog(getCtx(), getString(R.string.request_data));
        initPlay();
        initWebView();
        initPicAdapter();
        initLabelAdapter();
        initRecommendAdapter();
        initCommentAdapter();
        // A refresh reruns the whole load chain. The indicator is closed as soon as the request is
        // issued, and the data arrives later through setDetailData.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getNewsDetail(mPostId);
                mRefreshLayout.finishRefresh();
            }
        });
        // Load-more asks for page mPage, which setCommentListData has already advanced past the
        // last page shown, and the result is appended.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getCommentList(mPostId, mPage);
                mRefreshLayout.finishLoadMore();
            }
        });
        // autoRefresh fires the refresh listener above, which is how the page loads its first
        // data.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mEt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text is kept for both send paths, and setReplyCommentData uses it
                // again to show the posted reply locally.
                mContent = editable.toString().trim();
            }
        });
    }

    /**
     * GridView_图片适配器
     */
    private void initPicAdapter() {
        mGridViewPictureNewsAdapter = new GridViewPictureNewsAdapter(getCtx(), mPicList);
        mGridView_pic.setAdapter(mGridViewPictureNewsAdapter);
        mGridView_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The image viewer gets the whole picture list plus the tapped index, so it can
                // open on that picture.
                Intent intent = new Intent(getCtx(), PlusImageActivity.class);
                intent.putStringArrayListExtra("img_list", mPicList);
                intent.putExtra("DETAIL", true);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * GridView_标签适配器
     */
    private void initLabelAdapter() {
        mGridViewLabelAdapter = new GridViewLabelAdapter(getCtx(), mLabelList, false);
        mGridView_label.setAdapter(mGridViewLabelAdapter);
        mGridView_label.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a tag sends its text to collectTag; this screen has no result callback
                // for it.
                mPresenter.collectTag(mLabelList.get(position));
            }
        });
    }

    /**
     * ListView_推荐列表适配器
     */
    private void initRecommendAdapter() {
        mRecommendListAdapter = new RecommendListAdapter(getCtx(), mRecommendListBean);
        mLv_recommend.setAdapter(mRecommendListAdapter);
        mLv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getCtx(), NewsDetailActivity.class);
                // Opens a new instance of this same screen, using the recommended item's uid as
                // its post id.
                intent.putExtra("post_id", mRecommendListBean.get(position).getUid());
                startActivity(intent);
            }
        });
    }

    /**
     * ListView_评论列表适配器
     */
    private void initCommentAdapter() {
        mCommentDetailListAdapter = new CommentDetailListAdapter(getCtx(), mCommentDetailListBean);
        mLv_comment.setAdapter(mCommentDetailListAdapter);
        mLv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the post's author (mUserId) may reply to a comment.
                UserInfoBean userInfoBean = (UserInfoBean) SharedPreferenceUtils.getBean(getCtx(), "user_info");
                // mUserId is the post author's id, filled in by setDetailData, and is compared as
                // an int with the logged-in user's id. For example, author "12" and user_id 12
                // enter reply mode, and the row and its comment id are saved for sending.
                if (userInfoBean != null && userInfoBean.getData() != null && Integer.parseInt(mUserId) == userInfoBean.getData().getUser_id()) {
                    mReplyPosition = position;
                    mReplyComment = true;
                    mCommentId = mCommentDetailListBean.get(position).getId() + "";
                    mEt_content.setText("");
                    // The hint reads as the reply string followed by the comment author's
                    // nickname, showing which comment the next send answers.
                    mEt_content.setHint(getString(R.string.reply) + mCommentDetailListBean.get(position).getAuthor().getNickname());
                } else {
                    // Any other tap leaves reply mode, so Send posts a top-level comment.
                    mReplyComment = false;
                    mEt_content.setText("");
                    mEt_content.setHint("");
                }
            }
        });
        //删除评论
        mCommentDetailListAdapter.setOnItemDeleteClickListener(new CommentDetailListAdapter.onItemDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // The tapped row is remembered so that the success callback removes that same row.
                mDeletePosition = position;
                int commentId = mCommentDetailListBean.get(position).getId();
                mPresenter.deleteComment(commentId + "");
            }
        });
        //  点赞评论
        mCommentDetailListAdapter.setOnItemSupportClickListener(new CommentDetailListAdapter.onItemSupportClickListener() {
            @Override
            public void onSupportClick(int position) {
                mSupportPosition = position;
                int commentId = mCommentDetailListBean.get(position).getId();
                // A liked value of 1 sends the cancel request and anything else sends support. The
                // callbacks then flip the flag on the row saved in mSupportPosition.
                if (mCommentDetailListBean.get(position).getLiked() == 1) {
                    mPresenter.cancelSupportComment(commentId + "");
                } else {
                    mPresenter.supportComment(commentId + "");
                }
            }
        });

        mCommentDetailListAdapter.setOnToUserHomePageClickListener(new CommentDetailListAdapter.onToUserHomePageClickListener() {
            @Override
            public void onToUserHomePageClick(int position) {
                // The numeric user id is turned into a string extra, the same form the avatar
                // click passes.
                String userId = mCommentDetailListBean.get(position).getUser_id() + "";
                Intent intent = new Intent(getCtx(), PersonalHomePageActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }
        });
    }

    /**
     * 播放视频
     */
    private void initPlay() {
        //获取自动播放视频的设置
        mAutoPlayVideo = SharedPreferenceUtils.getInt(getCtx(), "auto_play_video", 0);

        //模拟点击开始按钮
        mGsyVideoPlayer.getStartButton().performClick();
        //隐藏返回按钮
        mGsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        mGsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGsyVideoPlayer.startWindowFullscreen(getCtx(), false, true);
            }
        });
        mGsyVideoPlayer.setAutoFullWithSize(true);//全屏自适应屏幕大小
        mGsyVideoPlayer.setReleaseWhenLossAudio(false);//音频焦点冲突时是否释放
        mGsyVideoPlayer.setShowFullAnimation(true);//开启全屏动画
        mGsyVideoPlayer.setIsTouchWiget(false);
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // Font size preference: 0 is smaller, 1 (the default) is normal and 2 is larger; any other
        // value leaves the WebView's own text size.
        int fontSize = SharedPreferenceUtils.getInt(getCtx(), "font_size", 1);
        WebSettings webSettings = mWebView.getSettings();
        if (fontSize == 0) {
            webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        } else if (fontSize == 1) {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        } else if (fontSize == 2) {
            webSettings.setTextSize(WebSettings.TextSize.LARGER);
        }
        //设置JavaScript可用，有些网页需要
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        /**
         * 设置自动加载图片
         */
        webSettings.setLoadsImagesAutomatically(true);
        /**
         * cache模式
         */
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        /**
         * 开启缓存
         */
        webSettings.setAppCacheEnabled(true);
        /**
         * 禁止缩放
         */
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        /**
         * 网页适应屏幕宽度
         */
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // This algorithm is replaced right below: TEXT_AUTOSIZING on KitKat and later, NORMAL
        // before that.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //字体适应屏幕大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void setDetailData(NewsDetailBean newsDetailBean) {
        mDataEntity = newsDetailBean.getData();
        mUserId = newsDetailBean.getData().getUser_id();
        mTv_content_title.setText(mDataEntity.getTitle());
        // Relative avatar paths get Constants.HTTP_SERVER prefixed and are written back into
        // mDataEntity; for example "/a.png" becomes HTTP_SERVER + "/a.png". Anything starting with
        // "http", https included, is left as is.
        if (mDataEntity.getAvatar() != null && !mDataEntity.getAvatar().startsWith("http")) {
            mDataEntity.setAvatar(Constants.HTTP_SERVER + mDataEntity.getAvatar());
        }
        Glide.with(getCtx()).load(mDataEntity.getAvatar()).apply(mRequestOptions).into(mIv_avatar);
        mTv_name.setText(mDataEntity.getUsername());
        mTv_time.setText(mDataEntity.getPublish());
        // For the followed, liked and favorite flags, 1 means set and any other value shows the
        // unset state.
        if (mDataEntity.getFollowed() == 1) {
            mTv_focus.setText(R.string.has_focus);
        } else {
            mTv_focus.setText(R.string.focus);
        }
        if (mDataEntity.getLiked() == 1) {
            mIv_support.setImageResource(R.mipmap.icon_support_selected);
        } else {
            mIv_support.setImageResource(R.mipmap.icon_support);
        }
        if (mDataEntity.getFavorite() == 1) {
            mIv_collect.setImageResource(R.mipmap.icon_collect_selected);
        } else {
            mIv_collect.setImageResource(R.mipmap.icon_collect);
        }
        // A null or empty video field hides the player entirely; otherwise relative paths are made
        // absolute the same way as the avatar.
        if (mDataEntity.getVideo() != null && !mDataEntity.getVideo().equals("")) {
            mGsyVideoPlayer.setVisibility(View.VISIBLE);
            String videoUrl;
            if (!mDataEntity.getVideo().startsWith("http")) {
                videoUrl = Constants.HTTP_SERVER + mDataEntity.getVideo();
            } else {
                videoUrl = mDataEntity.getVideo();
            }
            mGsyVideoPlayer.setUpLazy(videoUrl, true, null, null, "");
            // Autoplay starts here: the player has no url before this point.
            if (mIsWifi && (mAutoPlayVideo == 1)) {
                mGsyVideoPlayer.startPlayLogic();//开始播放
            }
        } else {
            mGsyVideoPlayer.setVisibility(View.GONE);
        }
        // Content containing a <p> or </p> tag is rendered as HTML; anything else takes the
        // plain-text path with the image grid.
        if (mDataEntity.getContent().contains("<p>") || mDataEntity.getContent().contains("</p>")) {
            mWebView.setVisibility(View.VISIBLE);
            mView_layout_app_content.setVisibility(View.GONE);
            String data = mDataEntity.getContent();//网页内容
            // Each "<img" gains an inline width of 100%, so images fit the WebView width; "<img
            // src=x>" becomes "<img style='width:100%;height:auto;' src=x>".
            String newData = data.replace("<img", "<img style='width:100%;height:auto;'");
            mWebView.loadDataWithBaseURL(null, newData, "text/html", "utf-8", null);
        } else {
            mWebView.setVisibility(View.GONE);
            mView_layout_app_content.setVisibility(View.VISIBLE);
            getAppContent();
        }
        // Tags are rebuilt, and then the recommend request continues the load chain toward the
        // comment list.
        getLabel();
        mPresenter.getRecommendList(mPostId);
    }

    /***
     * 获取标签
     */
    private void getLabel() {
        mLabelList.clear();
        if (mDataEntity.getTag() != null && !mDataEntity.getTag().equals("")) {
            // Tags are separated by semicolons. Java's split keeps inner empty pieces but drops
            // trailing ones, so "a;;b;" yields "a", "", "b".
            String[] tagList = mDataEntity.getTag().split(";");
            for (int i = 0; i < tagList.length; i++) {
                mLabelList.add(tagList[i]);
            }
        }
        // The adapter is notified even when no tags remain, so labels from an earlier load
        // disappear.
        mGridViewLabelAdapter.notifyDataSetChanged();
    }

    /***
     * 获取app的内容
     */
    private void getAppContent() {
        mTv_content.setText(mDataEntity.getContent());
        mPicList.clear();
        if (mDataEntity.getImages() != null && !mDataEntity.getImages().equals("")) {
            // Image paths are comma-separated, and each entry not starting with "http" is prefixed
            // with the server address before it is added.
            String[] imgList = mDataEntity.getImages().split(",");
            for (int i = 0; i < imgList.length; i++) {
                if (!imgList[i].startsWith("http")) {
                    imgList[i] = Constants.HTTP_SERVER + imgList[i];
                }
                mPicList.add(imgList[i]);
            }
            mGridViewPictureNewsAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void setRecommendListData(RecommendBean recommendBean) {
        mRecommendListBean.clear();
        // Recommendations replace the previous set instead of adding to it.
        for (RecommendListBean recommendListBean : recommendBean.getData()) {
            mRecommendListBean.add(recommendListBean);
        }
        mRecommendListAdapter.notifyDataSetChanged();
        // Paging restarts here, so the comment list after any detail reload begins from the first
        // page.
        mPage = 1;
        mPresenter.getCommentList(mPostId, mPage);
    }

    @Override
    public void setCommentListData(CommentDetailBean commentDetailBean) {
        // Each comment response closes the loading dialog, whether or not it brings rows.
        mRequestNetworkDialog.dismiss();
        List<CommentDetailListBean> list = commentDetailBean.getData();
        // An empty page after the first shows a toast and leaves mPage unchanged. Otherwise page 1
        // replaces the list and later pages append. For example, 10 comments on page 1 set mPage
        // to 2; an empty page 2 then only shows the toast.
        if (list.isEmpty() && mPage > 1) {
            Toast.makeText(getCtx(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
        } else {
            if (mPage == 1) {
                mCommentDetailListBean.clear();
            }
            mPage++;
            for (CommentDetailListBean commentDetailListBean : list) {
                mCommentDetailListBean.add(commentDetailListBean);
            }
            mCommentDetailListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCommentData(BaseBean baseBean) {
        if (!toLoginActivity(baseBean)) {
            // After a new comment is posted, the list is cleared and reloaded from page 1 so the
            // new comment appears, and the input is emptied; reply mode is not touched here.
            mCommentDetailListBean.clear();
            mPage = 1;
            mPresenter.getCommentList(mPostId, mPage);
            mEt_content.setText("");
        }
    }

    @Override
    public void setSupportCommentData(BaseBean baseBean) {
        if (!toLoginActivity(baseBean)) {
            // The like is applied locally to the remembered row rather than by reloading the
            // comments.
            mCommentDetailListBean.get(mSupportPosition).setLiked(1);
            mCommentDetailListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCancelSupportCommentData(BaseBean baseBean) {
        if (!toLoginActivity(baseBean)) {
            mCommentDetailListBean.get(mSupportPosition).setLiked(0);
            mCommentDetailListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDeleteCommentData(BaseBean baseBean) {
        if (!toLoginActivity(baseBean)) {
            // This removes by index, the row saved when the delete was tapped.
            mCommentDetailListBean.remove(mDeletePosition);
            mCommentDetailListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setFollowUserData(BaseBean baseBean) {
        if (!toLoginActivity(baseBean)) {
            mTv_focus.setText(R.string.has_focus);
            mDataEntity.setFollowed(1);
        }
    }

    @Override
    public void setReplyCommentData(BaseBean baseBean) {
        if (!toLoginActivity(baseBean)) {
            // The new reply goes first, where the row shows it; the comment's earlier replies stay.
            List<ReplyDetailListBean> list = mCommentDetailListBean.get(mReplyPosition).getComments();
            if (list == null) {
                list = new ArrayList<>();
            }
            ReplyDetailListBean replyDetailListBean = new ReplyDetailListBean();
            ReplyDetailListBean.Author author = new ReplyDetailListBean.Author();
            replyDetailListBean.setContent(mContent);
            // Replies are allowed only when the logged-in user is the post author, so the post's
            // username is the replier's name.
            author.setNickname(mDataEntity.getUsername());
            replyDetailListBean.setAuthor(author);
            list.add(0, replyDetailListBean);
            mCommentDetailListBean.get(mReplyPosition).setComments(list);
            mCommentDetailListAdapter.notifyDataSetChanged();
            mEt_content.setText("");
            mEt_content.setHint("");
            // Leaving reply mode here makes the next send a top-level comment again.
            mReplyComment = false;
        }
    }

    @Override
    public void setCollectData(BaseBean baseBean) {
        if (!toLoginActivity(baseBean)) {
            // Collect, like and follow results each set the icon or label and the matching flag,
            // so the next tap sends the opposite request.
            mIv_collect.setImageResource(R.mipmap.icon_collect_selected);
            mDataEntity.setFavorite(1);
        }
    }

    @Override
    public void setSupportData(BaseBean baseBean) {
        if (!toLoginActivity(baseBean)) {
            mIv_support.setImageResource(R.mipmap.icon_support_selected);
            mDataEntity.setLiked(1);
        }
    }

    @Override
    public void setCancelFollowData(BaseBean baseBean) {
        if (!toLoginActivity(baseBean)) {
            mTv_focus.setText(R.string.focus);
            mDataEntity.setFollowed(0);
        }
    }

    @Override
    public void setCancelCollectData(BaseBean baseBean) {
        if (!toLoginActivity(baseBean)) {
            mIv_collect.setImageResource(R.mipmap.icon_collect);
            mDataEntity.setFavorite(0);
        }
    }

    @Override
    public void setCancelSupportData(BaseBean baseBean) {
        if (!toLoginActivity(baseBean)) {
            mIv_support.setImageResource(R.mipmap.icon_support);
            mDataEntity.setLiked(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI, which handles the outcome of share flows started
        // through startShare.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Branches by view id. The branches that test mDataEntity do nothing until the first
        // detail has loaded.
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.iv_avatar) {
            Intent intent = new Intent(this, PersonalHomePageActivity.class);
            intent.putExtra("user_id", mUserId);
            startActivity(intent);
        } else if (view.getId() == R.id.iv_pic && mDataEntity != null) {
            if (mDataEntity.getCover() != null && !mDataEntity.getCover().startsWith("http")) {
                mDataEntity.setCover(Constants.HTTP_SERVER + mDataEntity.getCover());
            }
            // The share link is the server address, a slash and the post id; the cover is made
            // absolute first, in the same way as the avatar.
            mPresenter.startShare(getCtx(), Constants.HTTP_SERVER + "/" + mPostId, mPostId, mDataEntity.getTitle(), mDataEntity.getDesc(), mDataEntity.getCover());
        } else if (view.getId() == R.id.tv_focus && mDataEntity != null) {
            if (mDataEntity.getFollowed() == 1) {
                mPresenter.cancelFollowUser(mUserId);
            } else {
                mPresenter.followUser(mUserId);
            }
        } else if (view.getId() == R.id.tv_send) {
            // Reply mode sends the saved comment id together with the text; otherwise the text
            // goes out as a new comment on the post.
            if (mReplyComment) {
                mPresenter.replyComment(mPostId, mCommentId, mContent);
            } else {
                mPresenter.comment(mPostId, mContent);
            }
        } else if (view.getId() == R.id.iv_collect && mDataEntity != null) {
            if (mDataEntity.getFavorite() == 1) {
                mPresenter.cancelCollect(mPostId);
            } else {
                mPresenter.collect(mPostId);
            }
        } else if (view.getId() == R.id.iv_support && mDataEntity != null) {
            if (mDataEntity.getLiked() == 1) {
                mPresenter.cancelSupport(mPostId);
            } else {
                mPresenter.support(mPostId);
            }
        }
    }

    @Override
    public void loadFailed() {
        // A failed request only closes the loading dialog; lists and flags keep their previous
        // state.
        mRequestNetworkDialog.dismiss();
    }

    /**
     * 需要登录时跳转到登录界面
     */
    private boolean toLoginActivity(BaseBean baseBean) {
        // Error code 50 opens the login screen and returns true, so the calling result handler
        // skips its update. For any other code the caller goes on to update the screen.
        if (baseBean.getError() == 50) {
            startActivity(new Intent(getCtx(), LoginActivity.class));
            return true;
        }
        return false;
    }
}
