/*
 * Shows a paged news list that the presenter fills through setAdapterData, with pull-to-refresh
 * and load-more both asking for page mPage. initView wires the adapter and the scroll, click and
 * refresh listeners, then starts an automatic refresh that loads page 1. A non-empty answer
 * replaces the rows on page 1 or appends them after it and advances mPage; an empty one shows the
 * empty view or a no-more-data toast. The scroll listener and lifecycle callbacks stop the shared
 * GSY video player once its row leaves the screen or the fragment is paused or destroyed.
 */
package com.weltevik.sdkuilibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.weltevik.sdkuilibrary.contract.IHotListContract;
import com.weltevik.sdkuilibrary.model.bean.NewsBean;
import com.weltevik.sdkuilibrary.model.bean.NewsListBean;
import com.weltevik.sdkuilibrary.presenter.HotListPresenterImpl;
import com.weltevik.sdkuilibrary.ui.activity.NewsDetailActivity;
import com.weltevik.sdkuilibrary.ui.adapter.NewsListAdapter;
import com.weltevik.sdkuilibrary.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * ==========================Hot界面==========================
 */
public class HotFragment extends BaseFragment<IHotListContract.IHotPresenter> implements IHotListContract.IHotView {
    /**
     * Filled by HotFragment_ViewBinding from these ids and set back to null when it unbinds.
     */
    @BindView(R2.id.refresh_layout) RefreshLayout mRefreshLayout;
    @BindView(R2.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R2.id.tv_title) TextView mTv_title;
    @BindView(R2.id.ll_nothing) LinearLayout mLl_nothing;
    /**
     * Rows behind the adapter; item clicks read from it by adapter position.
     */
    private List<NewsListBean> mNewsListBeans = new ArrayList<>();
    private NewsListAdapter mNewsListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Next page to request: reset to 1 on refresh and advanced only by a non-empty answer.
     */
    private int mPage = 1;
    private String mNetworkState;
    private int mFirstVisibleItem, mLastVisibleItem;
    /**
     * True only if the network state string equalled "WIFI" when initView ran; the adapter
     * receives it once at construction.
     */
    private boolean mIsWifi = false;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only delegates to the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected IHotListContract.IHotPresenter getPresenter() {
        // Builds the presenter with this fragment as its view, so its answers come back through
        // setAdapterData.
        return new HotListPresenterImpl(this);
    }

    @Override
    protected void initView(View view) {
        mTv_title.setText(R.string.main_fragment_hot);
        //判断网络状态: WIFI--mIsWifi_true; 4G or 2G--mIsWifi_false
        mNetworkState = NetworkUtils.getNetWorkState(getCtx());
        // Exact, case-sensitive match; any other state leaves mIsWifi false.
        if (mNetworkState.equals("WIFI")) {
            mIsWifi = true;
        }
        mNewsListAdapter = new NewsListAdapter(getCtx(),mNewsListBeans,mIsWifi);
        mLinearLayoutManager = new LinearLayoutManager(getCtx());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mNewsListAdapter);
        //设置滑动监听器(正在播放的条目滑出屏幕时释放播放器)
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
                // No row is playing while the play position is negative. Example: row 2 playing,
                // rows 4 to 8 visible, tag equal to NewsListAdapter.TAG: 2 is below 4, so the
                // player is released.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(NewsListAdapter.TAG)
                            && (position < mFirstVisibleItem || position > mLastVisibleItem)) {
                        //全屏时不释放
                        if (GSYVideoManager.isFullState(getActivity())) {
                            // Leaving here keeps full-screen playback running although its row is
                            // off screen.
                            return;
                        }
                        //释放掉视频
                        GSYVideoManager.releaseAllVideos();
                        // Rebinds every row so the released row is drawn again without its player.
                        mNewsListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        //Item监听器
        mNewsListAdapter.setOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getCtx(), NewsDetailActivity.class);
                // The adapter position indexes mNewsListBeans directly; the item's uid is passed
                // as "post_id".
                intent.putExtra("post_id",mNewsListBeans.get(position).getUid());
                startActivity(intent);
            }
        });
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes the answer replace the old rows.
                mPage = 1;
                mPresenter.getHotListData(mPage);
                // Closed in the same callback, straight after asking the presenter.
                mRefreshLayout.finishRefresh();
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // mPage already points past the last page received, so this asks for the next one.
                mPresenter.getHotListData(mPage);
                mRefreshLayout.finishLoadMore();
            }
        });
        //开始自动刷新
        mRefreshLayout.autoRefresh();
        // autoRefresh just above already fires onRefresh for page 1; these lines keep both
        // gestures enabled.
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_hot;
    }

    @Override
    public void setAdapterData(NewsBean newsBean) {
        // What happens to the rows depends on whether this page is empty and on mPage.
        List<NewsListBean> newsListBeans = newsBean.getData();
        if (newsListBeans.isEmpty()){
            // Past page 1 an empty answer only shows the toast and keeps the rows; on page 1 it
            // clears them and shows the empty view.
            if (mPage > 1) {
                Toast.makeText(getCtx(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
            } else {
                mNewsListBeans.clear();
                mNewsListAdapter.notifyDataSetChanged();
                mLl_nothing.setVisibility(View.VISIBLE);
            }
        } else {
            mLl_nothing.setVisibility(View.GONE);
            // Example: 15 rows on page 1, then 15 on page 2, leave 30 rows and mPage 3.
            if (mPage == 1) {
                mNewsListBeans.clear();
            }
            mPage++;
            for (NewsListBean newsListBean : newsListBeans) {
                mNewsListBeans.add(newsListBean);
            }
            mNewsListAdapter.notifyDataSetChanged();
        }
    }

    //---------------------------------------------------------------------------------------------
    //------------------------------------------生命周期------------------------------------------
    //---------------------------------------------------------------------------------------------
    @Override
    public void onPause() {
        super.onPause();
        // The player is shared through GSYVideoManager, so it follows this fragment's pause and
        // resume.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the shared player stops any video started from this list.
        GSYVideoManager.releaseAllVideos();
    }
}
