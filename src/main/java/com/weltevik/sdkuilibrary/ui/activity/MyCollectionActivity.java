/*
 * Shows the user's collected news items in a paged, refreshable list. The presenter fetches a page
 * by number and calls back setAdapterData, which clears or appends to mNewsListBeans (the list
 * shared with the adapter) and advances mPage. Pull-to-refresh, UserInfoBean events on the
 * EventBus and the automatic refresh at start all reset mPage to 1, while load-more asks for the
 * current mPage. Scrolling releases a list video whose row leaves the screen, and the lifecycle
 * callbacks pause, resume and release playback.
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
import com.weltevik.sdkuilibrary.contract.ICollectionListContract;
import com.weltevik.sdkuilibrary.model.bean.NewsBean;
import com.weltevik.sdkuilibrary.model.bean.NewsListBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.presenter.CollectionListPresenterImpl;
import com.weltevik.sdkuilibrary.ui.adapter.NewsListAdapter;
import com.weltevik.sdkuilibrary.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionActivity extends BaseActivity<ICollectionListContract.ICollectionPresenter>
        implements ICollectionListContract.ICollectionView {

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
     * The same list instance is handed to the adapter in initView, so it is changed in place and
     * each change is followed by notifyDataSetChanged instead of being replaced.
     */
    private List<NewsListBean> mNewsListBeans = new ArrayList<>();
    private NewsListAdapter mNewsListAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Next page to request: 1 after any reset, raised by one after each non-empty response, so
     * after pages 1 and 2 have loaded it holds 3.
     */
    private int mPage = 1;
    /**
     * Read once in initView and passed to the adapter by value, so a later change of network does
     * not reach the adapter.
     */
    private boolean mIsWifi = false;

    private int mFirstVisibleItem, mLastVisibleItem;
    private String mNetworkState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so loginSuccess receives UserInfoBean events
        // only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(UserInfoBean userInfoBean) {

        // Reloading from the first page makes setAdapterData clear the old items before adding the
        // new ones.
        mPage = 1;
        mPresenter.getCollectionListData(mPage);

    }

    @Override
    protected ICollectionListContract.ICollectionPresenter getPresenter() {
        return new CollectionListPresenterImpl(this);
    }

    @Override
    protected void initView() {

        mtv_title.setText(R.string.collection);
        mLl_back.setVisibility(View.VISIBLE);
        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取网络连接的类型
        mNetworkState = NetworkUtils.getNetWorkState(getCtx());
        // Only the exact string "WIFI" turns on mIsWifi; any other state keeps it false.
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
                // Bounds of the visible rows, compared below with the playing position.
                mFirstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                //大于等于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    String videoPlayTag = GSYVideoManager.instance().getPlayTag();
                    // A video is stopped only if it was started from this adapter's list and its
                    // row lies outside the visible range. For example, with rows 4 to 9 visible, a
                    // video at position 2 is released.
                    if (videoPlayTag.equals(NewsListAdapter.TAG) && (position < mFirstVisibleItem || position > mLastVisibleItem)) {
                        //播放的条目滑出了可见范围就释放
                        //是否全屏
                        if (GSYVideoManager.isFullState(MyCollectionActivity.this)) {
                            // In full screen the player is left alone even when its row has
                            // scrolled away.
                            return;
                        }
                        GSYVideoManager.releaseAllVideos();
                        // Redraws all rows after the release.
                        mNewsListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mNewsListAdapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                //跳转到详情页
                Intent intent = new Intent(getCtx(), NewsDetailActivity.class);
                // The position comes from the adapter and indexes mNewsListBeans directly, so both
                // must hold the same list.
                intent.putExtra("post_id", mNewsListBeans.get(position).getUid());
                startActivity(intent);
            }
        });

        //通过该方法监听刷新的事件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                mPresenter.getCollectionListData(mPage);
                //刷新完成后，把刷新的图标取消掉
                mRefreshLayout.finishRefresh();
            }
        });
        //通过该方法监听加载更多的事件
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for mPage without changing it; setAdapterData raises it only when that page
                // brought items.
                mPresenter.getCollectionListData(mPage);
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
        return R.layout.activity_my_collection;
    }

    @Override
    public void setAdapterData(NewsBean newsBean) {
        // An error code of 50 opens LoginActivity and returns, leaving the list as it is.
        if (newsBean.getError()==50){
            startActivity(new Intent(getCtx(), LoginActivity.class));
            return;
        }
        List<NewsListBean> newsListBean = newsBean.getData();

        // An empty page after the first only means the end was reached, so the shown items stay.
        // An empty first page clears the list and shows the empty view.
        if (newsListBean.isEmpty()) {
            if (mPage > 1) {
                Toast.makeText(getCtx(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
            } else {
                mNewsListBeans.clear();
                mNewsListAdapter.notifyDataSetChanged();
                mLl_nothing.setVisibility(View.VISIBLE);
            }
        } else {
            mLl_nothing.setVisibility(View.GONE);
            // A first page replaces the old items and later pages are appended. For example, a
            // refresh returning 10 items clears 20 old ones, leaves 10, and sets mPage to 2.
            if (mPage == 1) {
                mNewsListBeans.clear();
            }
            mPage++;
            for (NewsListBean bean : newsListBean) {
                mNewsListBeans.add(bean);
            }
            mNewsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback follows the activity: it is paused in onPause, resumed here, and all videos are
        // released in onDestroy.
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
