/*
 * Shows one user's profile and that user's published posts, with a follow button. The user id
 * arrives in the user_id intent extra. initView sets up the header, the post list and
 * pull-to-refresh, then asks the presenter for the profile and, through autoRefresh, for the first
 * page of posts. The presenter answers through setUserInfo, setAdapterData and the two follow
 * callbacks, which update mDataEntity and mNewsListBeans. mPage tracks the next page to fetch, and
 * list video is released when its row scrolls away.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.Constants;
import com.weltevik.sdkuilibrary.contract.IPersonalHomePageContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.ContentBean;
import com.weltevik.sdkuilibrary.model.bean.ContentListBean;
import com.weltevik.sdkuilibrary.model.bean.NewsListBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.presenter.PersonalHomePagePresenterImpl;
import com.weltevik.sdkuilibrary.ui.adapter.NewsListAdapter;
import com.weltevik.sdkuilibrary.utils.NetworkUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页界面
 */

public class PersonalHomePageActivity extends BaseActivity<IPersonalHomePageContract.IPersonalHomePagePresenter> implements View.OnClickListener, IPersonalHomePageContract.IPersonalHomePageView {

    @BindView(R2.id.ll_back)
    LinearLayout mLl_back;
    @BindView(R2.id.tv_title)
    TextView mTv_title;
    @BindView(R2.id.iv_avatar)
    CircleImageView mIv_avatar;
    @BindView(R2.id.tv_name)
    TextView mTv_name;
    @BindView(R2.id.iv_gender)
    ImageView mIv_gender;
    @BindView(R2.id.tv_gender)
    TextView mTv_gender;
    @BindView(R2.id.tv_focus)
    TextView mTv_focus;
    @BindView(R2.id.tv_intro)
    TextView mTv_intro;
    @BindView(R2.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.ll_nothing)
    LinearLayout mLl_nothing;

    /**
     * The adapter's backing list: setAdapterData edits it in place and then notifies, so the
     * adapter always sees this same list.
     */
    private List<NewsListBean> mNewsListBeans = new ArrayList<>();
    private NewsListAdapter mNewsListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private int mFirstVisibleItem; //列表第一个可见的item
    private int mLastVisibleItem; //列表最后一个可见的item
    private String mNetworkState; //移动网络还是WIFI
    private String mUserId; //后台数据Id
    /**
     * Profile from the last setUserInfo; it is null until then, which is why the follow click
     * checks it.
     */
    private UserInfoBean.DataEntity mDataEntity;

    /**
     * Next page to request: reset to 1 on refresh, and raised only after a non-empty page arrives.
     */
    private int mPage = 1;
    /**
     * Passed once to the adapter at setup, so later network changes are not picked up.
     */
    private boolean mIsWifi = false;
    private RequestOptions mRequestOptions;

    @Override
    protected IPersonalHomePageContract.IPersonalHomePagePresenter getPresenter() {
        // Gives the presenter this activity as its view, so results come back through the set
        // callbacks below.
        return new PersonalHomePagePresenterImpl(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("user_id");
        // The id is read before super.onCreate, so it is set before any setup the base class
        // performs there.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTv_title.setText(R.string.personal_homepage);
        mLl_back.setVisibility(View.VISIBLE);
        mLl_back.setOnClickListener(PersonalHomePageActivity.this);
        mTv_focus.setOnClickListener(PersonalHomePageActivity.this);
        // The same placeholder shows while the avatar loads and when loading fails; the image is
        // center-cropped.
        mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_avatar_bg)
                .error(R.mipmap.default_avatar_bg)
                .centerCrop();
        mNetworkState = NetworkUtils.getNetWorkState(getCtx());
        // Only the exact string WIFI turns on Wi-Fi mode; any other state leaves mIsWifi false.
        if (mNetworkState.equals("WIFI")) {
            mIsWifi = true;
        }
        //设置下半部分的适配器 recyclerview
        mNewsListAdapter = new NewsListAdapter(getCtx(), mNewsListBeans, mIsWifi);
        mLinearLayoutManager = new LinearLayoutManager(getCtx());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mNewsListAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 获取第一个和最后一个可见的view的位置
                mFirstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                // 检测播放的视频是否滑出屏幕，滑出屏幕则释放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    // 获取当前播放的position
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // 获取播放的view的tag
                    String tag = GSYVideoManager.instance().getPlayTag();
                    // Release applies only to playback started by NewsListAdapter, and only when
                    // its position lies outside the visible range. For example, with rows 3 to 7
                    // visible, a video at 9 is released and one at 5 keeps playing.
                    if (tag.equals(NewsListAdapter.TAG) && (position < mFirstVisibleItem || position > mLastVisibleItem)) {
                        // 当前播放位置对应的并没有在当前显示了
                        if (GSYVideoManager.isFullState(PersonalHomePageActivity.this)) {
                            // Full-screen playback is left running even when its row is off
                            // screen.
                            return;
                        }
                        GSYVideoManager.releaseAllVideos();
                        mNewsListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        mNewsListAdapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getCtx(), NewsDetailActivity.class);
                // Opens the detail screen with the post's uid as post_id; position indexes
                // mNewsListBeans, the list the adapter shows.
                intent.putExtra("post_id", mNewsListBeans.get(position).getUid());
                startActivity(intent);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts from page 1, and setAdapterData clears the old rows when that
                // page arrives.
                mPage = 1;
                mPresenter.getPublishList(mPage, mUserId);
                // The spinner is closed right after the request is sent, not when the data
                // arrives.
                mRefreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests mPage as it stands: after a non-empty first page it is 2, so page 2 is
                // fetched.
                mPresenter.getPublishList(mPage, mUserId);
                mRefreshLayout.finishLoadMore();
            }
        });
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // The profile loads separately from the post list, and its result arrives in setUserInfo.
        mPresenter.getUserInfo(mUserId);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_personal_homepage;
    }

    @Override
    public void onClick(View v) {
        // The activity listens to both the back bar and the follow button, which are told apart by
        // view id.
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.tv_focus && mDataEntity != null) {
            // A followed value of 1 means the user is already followed, so the button toggles
            // between cancel and follow. Until the user info has arrived there is nothing to toggle.
            if (mDataEntity.getFollowed() == 1) {
                mPresenter.cancelFollowUser(mUserId);
            } else {
                mPresenter.followUser(mUserId);
            }
        }
    }

    @Override
    public void setUserInfo(UserInfoBean userInfoBean) {
        mDataEntity = userInfoBean.getData();
        //头像不是绝对路径时，需要加上服务器地址
        if (mDataEntity.getAvatar() != null && !mDataEntity.getAvatar().startsWith("http")) {
            // Relative avatar paths get the server prefix, e.g. /img/a.png becomes
            // Constants.HTTP_SERVER followed by /img/a.png. A null avatar is left as it is.
            mDataEntity.setAvatar(Constants.HTTP_SERVER + mDataEntity.getAvatar());
        }
        // Sex 1 is male and 2 is female, each shown with an icon; 0 hides the icon and shows
        // unknown. Any other value leaves the gender views unchanged.
        if (mDataEntity.getSex() == 1) {
            mIv_gender.setVisibility(View.VISIBLE);
            mIv_gender.setImageResource(R.mipmap.icon_gray_male);
            mTv_gender.setText(R.string.gender_male);
        } else if (mDataEntity.getSex() == 2) {
            mIv_gender.setVisibility(View.VISIBLE);
            mIv_gender.setImageResource(R.mipmap.icon_gray_female);
            mTv_gender.setText(R.string.gender_female);
        } else if (mDataEntity.getSex() == 0) {
            mIv_gender.setVisibility(View.GONE);
            mTv_gender.setText(R.string.gender_unknown);
        }
        Glide.with(getCtx()).load(mDataEntity.getAvatar()).apply(mRequestOptions).into(mIv_avatar);
        mTv_name.setText(mDataEntity.getNickname());
        if (mDataEntity.getFollowed() == 1) {
            mTv_focus.setText(R.string.has_focus);
        } else {
            mTv_focus.setText(R.string.focus);
        }
        // A missing or empty signature hides the intro line.
        if (mDataEntity.getSign() == null || mDataEntity.getSign().equals("")) {
            mTv_intro.setVisibility(View.GONE);
        } else {
            mTv_intro.setVisibility(View.VISIBLE);
            mTv_intro.setText(mDataEntity.getSign());
        }
    }

    @Override
    public void setAdapterData(ContentBean contentBean) {
        List<ContentListBean> data = contentBean.getData();
        // An empty page past page 1 marks the end of the list, while an empty page 1 means the
        // user has no posts.
        if (data.isEmpty()) {
            if (mPage > 1) {
                Toast.makeText(getCtx(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
            } else {
                // Old rows are cleared, so a refresh that returns nothing leaves no stale posts on
                // screen.
                mNewsListBeans.clear();
                mNewsListAdapter.notifyDataSetChanged();
                mLl_nothing.setVisibility(View.VISIBLE);
            }
        } else {
            mLl_nothing.setVisibility(View.GONE);
            // A first page replaces the rows, and later pages append to them.
            if (mPage == 1) {
                mNewsListBeans.clear();
            }
            // mPage advances only on non-empty pages, so after an empty load-more the same page is
            // requested again next time.
            mPage++;
            for (ContentListBean bean : data) {
                NewsListBean newsListBean = new NewsListBean();
                // Numeric fields of the server item become strings in the list item, e.g. id 42
                // becomes "42".
                newsListBean.setId(bean.getId() + "");
                newsListBean.setUid(bean.getUid());
                newsListBean.setType(bean.getType() + "");
                newsListBean.setTitle(bean.getTitle());
                newsListBean.setDesc(bean.getContent());
                newsListBean.setCover(bean.getCover());
                newsListBean.setVideo(bean.getVideo());
                newsListBean.setImages(bean.getImages());
                newsListBean.setVersion(bean.getVersion() + "");
                newsListBean.setStatus(bean.getStatus() + "");
                newsListBean.setCreated_at(bean.getCreated_at());
                newsListBean.setAllow_comment(bean.getAllow_comment() + "");
                newsListBean.setPublish(bean.getPublish());
                StringBuilder tag = new StringBuilder();
                // Each tag name is followed by a semicolon, so tags a and b give a;b; and no tags
                // give an empty string.
                for (ContentListBean.TagsEntity tagsEntity : bean.getTags()) {
                    tag.append(tagsEntity.getName() + ";");
                }
                newsListBean.setTag(tag.toString());
                mNewsListBeans.add(newsListBean);
            }
            mNewsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setFollowUserData(BaseBean baseBean) {
        // On success the button and the cached flag switch to followed, so the next click sends a
        // cancel.
        if (!toLoginActivity(baseBean)) {
            mTv_focus.setText(R.string.has_focus);
            mDataEntity.setFollowed(1);
        }
    }

    @Override
    public void setCancelFollowData(BaseBean baseBean) {
        // As with follow, error 50 opens login and leaves the follow state unchanged.
        if (!toLoginActivity(baseBean)) {
            // Setting the flag to 0 makes the next click send a follow.
            mTv_focus.setText(R.string.focus);
            mDataEntity.setFollowed(0);
        }
    }

    /**
     * Returns true and opens the login screen when the server's error code is 50; any other code
     * returns false and lets the caller apply its update.
     */
    private boolean toLoginActivity(BaseBean baseBean) {
        if (baseBean.getError() == 50) {
            startActivity(new Intent(getCtx(), LoginActivity.class));
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps list video in step with the activity: it is resumed here and paused in onPause.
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
        GSYVideoManager.releaseAllVideos();
    }
}
