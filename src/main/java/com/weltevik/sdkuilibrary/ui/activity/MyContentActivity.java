/*
 * Lists the user's own content in a paged, refreshable list and opens a tapped item for editing.
 * The presenter fetches a page by number and calls setAdapterData, which turns each
 * ContentListBean into a NewsListBean so the same NewsListAdapter can show it, then clears or
 * appends to mNewsListBeans and advances mPage. A tap rebuilds a PublishDraftBean from the stored
 * row and passes it to PublishActivity under "draft_content". Refresh, login events and the
 * start-up auto refresh reset mPage to 1, while load-more asks for the current page. Video
 * playback is released when its row scrolls away and otherwise follows the activity lifecycle.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.Constants;
import com.weltevik.sdkuilibrary.contract.IContentListContract;
import com.weltevik.sdkuilibrary.model.bean.ContentBean;
import com.weltevik.sdkuilibrary.model.bean.ContentListBean;
import com.weltevik.sdkuilibrary.model.bean.NewsListBean;
import com.weltevik.sdkuilibrary.model.bean.PublishDraftBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.presenter.ContentListPresenterImpl;
import com.weltevik.sdkuilibrary.ui.adapter.NewsListAdapter;
import com.weltevik.sdkuilibrary.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyContentActivity extends BaseActivity<IContentListContract.IContentPresenter>
        implements IContentListContract.IContentView {

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R2.id.ll_nothing)
    LinearLayout mLl_nothing;

    @BindView(R2.id.tv_title)
    TextView mtv_title;
    @BindView(R2.id.ll_back)
    LinearLayout mLl_back;

    /**
     * Shared with the adapter and changed in place, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<NewsListBean> mNewsListBeans = new ArrayList<>();
    private NewsListAdapter mNewsListAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Next page to request: 1 after a reset, one higher after each non-empty response, and
     * unchanged after an empty one.
     */
    private int mPage = 1;
    /**
     * Fixed when initView runs; the adapter keeps the value it received then.
     */
    private boolean mIsWifi = false;

    private int mFirstVisibleItem, mLastVisibleItem;
    private String mNetworkState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; while registered, loginSuccess runs on the main
        // thread for each posted UserInfoBean.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(UserInfoBean userInfoBean) {

        // Reloads from page 1 so the list is replaced rather than extended.
        mPage = 1;
        mPresenter.getContentList(mPage);

    }

    @Override
    protected IContentListContract.IContentPresenter getPresenter() {
        return new ContentListPresenterImpl(this);
    }

    @Override
    protected void initView() {

        mtv_title.setText(R.string.content);
        mLl_back.setVisibility(View.VISIBLE);
        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取网络连接的类型
        mNetworkState = NetworkUtils.getNetWorkState(getCtx());
        // Matches the exact string "WIFI" only.
        if (mNetworkState.equals("WIFI")) {
            mIsWifi = true;
        }
        mNewsListAdapter = new NewsListAdapter(getCtx(), mNewsListBeans, mIsWifi);
        mLinearLayoutManager = new LinearLayoutManager(getCtx());
        mLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL); //垂直显示，类似listview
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
                mFirstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                //大于等于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    String videoPlayTag = GSYVideoManager.instance().getPlayTag();
                    // A video is released only if its tag matches NewsListAdapter.TAG and its
                    // position lies outside the first-to-last visible range. For example, with
                    // rows 0 to 5 visible, a video at 7 is released and a video at 3 keeps
                    // playing.
                    if (videoPlayTag.equals(NewsListAdapter.TAG) && (position < mFirstVisibleItem || position > mLastVisibleItem)) {
                        //播放的条目滑出了可见范围就释放
                        //是否全屏
                        if (GSYVideoManager.isFullState(MyContentActivity.this)) {
                            // In full screen the video keeps playing whatever the row's position.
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
                // Collects the draft's media URLs from the first non-empty source, in this order:
                // video, then cover, then the comma-separated images.
                List<String> contentDetailBean = new ArrayList<>();
                final String video = mNewsListBeans.get(position).getVideo();
                final String images = mNewsListBeans.get(position).getImages();

                final String cover = mNewsListBeans.get(position).getCover();

                if (video != null && !video.equals("")) {
                    String videoImage = video;
                    // A path not starting with "http" is taken as relative and gets
                    // Constants.HTTP_SERVER prefixed.
                    if (!videoImage.startsWith("http")) {
                        videoImage = Constants.HTTP_SERVER + mNewsListBeans.get(position).getVideo();
                    }
                    contentDetailBean.add(videoImage);
                } else if (cover != null && !cover.equals("")) {
                    String coverImage = cover;
                    if (!coverImage.startsWith("http")) {
                        coverImage = Constants.HTTP_SERVER + coverImage;
                    }
                    contentDetailBean.add(coverImage);
                } else if (images != null && !images.equals("")) {
                    // Each comma-separated entry becomes its own URL. For example, "a.jpg,b.jpg"
                    // gives two entries, each with the server prefix added.
                    String[] imgs = images.split(",");
                    for (int i = 0; i < imgs.length; i++) {
                        if (!imgs[i].startsWith("http")) {
                            imgs[i] = Constants.HTTP_SERVER + imgs[i];
                        }
                        contentDetailBean.add(imgs[i]);
                    }
                }

                List<String> tags = new ArrayList<>();
                // setAdapterData stores the tags joined with ";" plus a trailing ";", for example
                // "news;sport;". split drops the trailing empty piece, giving news and sport.
                String tagStr = mNewsListBeans.get(position).getTag();
                if (tagStr != null && !tagStr.equals("")) {
                    String[] tagArray = tagStr.split(";");
                    for (int i = 0; i < tagArray.length; i++) {
                        tags.add(tagArray[i]);
                    }
                }
                PublishDraftBean publishDraftBean = new PublishDraftBean();
                publishDraftBean.setTitle(mNewsListBeans.get(position).getTitle());
                publishDraftBean.setContent(mNewsListBeans.get(position).getDesc());
                // Both lists were created as ArrayList, so the raw casts hold.
                publishDraftBean.setImages((ArrayList) contentDetailBean);
                publishDraftBean.setTags((ArrayList) tags);
                // Title, description, media, tags and uid are the fields copied into the draft.
                publishDraftBean.setUid(mNewsListBeans.get(position).getUid());
                Intent intent = new Intent(getCtx(), PublishActivity.class);
                // The draft travels as an Intent extra, so PublishDraftBean must be Serializable
                // or Parcelable.
                intent.putExtra("draft_content", publishDraftBean);
                startActivity(intent);
            }
        });

        //通过该方法监听刷新的事件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                mPresenter.getContentList(mPage);
                //刷新完成后，把刷新的图标取消掉
                mRefreshLayout.finishRefresh();
            }
        });
        //通过该方法监听加载更多的事件
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the current mPage without raising it; the increment happens only in
                // setAdapterData when items arrive.
                mPresenter.getContentList(mPage);
                mRefreshLayout.finishLoadMore();
            }
        });
        //自动刷新
        mRefreshLayout.autoRefresh();
        //设置是否开启刷新的功能
        mRefreshLayout.setEnableRefresh(true);
        //设置是否开启加载更多的功能
        mRefreshLayout.setEnableLoadMore(true);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_content;
    }

    @Override
    public void setAdapterData(ContentBean contentBean) {
        // Error code 50 opens LoginActivity and returns before the list is touched.
        if (contentBean.getError()==50){
            startActivity(new Intent(getCtx(), LoginActivity.class));
            return;
        }
        List<ContentListBean> contentListBean = contentBean.getData();

        // An empty page after the first leaves the shown items and only shows a toast. An empty
        // first page clears the list and shows the empty view.
        if (contentListBean.isEmpty()) {
            if (mPage > 1) {
                Toast.makeText(getCtx(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
            } else {
                mNewsListBeans.clear();
                mNewsListAdapter.notifyDataSetChanged();
                mLl_nothing.setVisibility(View.VISIBLE);
            }
        } else {
            mLl_nothing.setVisibility(View.GONE);
            // Page 1 replaces the list and later pages extend it. For example, two loads of 10
            // items give 20 rows and mPage 3.
            if (mPage == 1) {
                mNewsListBeans.clear();
            }
            mPage++;
            for (ContentListBean bean : contentListBean) {

                NewsListBean newsListBean = new NewsListBean();
                // Numeric fields of the content bean are turned into strings with + "" for the
                // NewsListBean setters.
                newsListBean.setId(bean.getId() + "");
                newsListBean.setUid(bean.getUid());
                newsListBean.setType(bean.getType() + "");
                newsListBean.setTitle(bean.getTitle());
                // The content text is stored as desc, which is where the tap handler reads it back
                // as the draft content.
                newsListBean.setDesc(bean.getContent());
                newsListBean.setCover(bean.getCover());
                newsListBean.setVideo(bean.getVideo());
                newsListBean.setImages(bean.getImages());
                newsListBean.setVersion(bean.getVersion() + "");
                newsListBean.setStatus(bean.getStatus() + "");
                newsListBean.setCreated_at(bean.getCreated_at());
                newsListBean.setAllow_comment(bean.getAllow_comment() + "");
                newsListBean.setPublish(bean.getPublish());
                // Tag names are joined as "name;" pieces, so the tags news and sport give
                // "news;sport;". An item with no tags gets an empty string, which the tap handler
                // skips.
                StringBuilder sb = new StringBuilder();
                for ( ContentListBean.TagsEntity tag:bean.getTags()) {
                    sb.append(tag.getName() + ";");
                }
                newsListBean.setTag(sb.toString());

                mNewsListBeans.add(newsListBean);
            }
            mNewsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback follows the activity: it is paused in onPause, resumed here, and released in
        // onDestroy.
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
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }
}
