/*
 * Shows a paged list of support entries with pull-to-refresh and load-more, both driven by one
 * page counter. Each gesture asks the presenter for the current page, and setAdapterData receives
 * the result. It either replaces the list on page 1 or appends to it and advances the counter. The
 * activity stays registered with EventBus for its whole lifetime, so a posted UserInfoBean reloads
 * the list from page 1.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.contract.ISupportListContract;
import com.weltevik.sdkuilibrary.model.bean.SupportBean;
import com.weltevik.sdkuilibrary.model.bean.SupportListBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.presenter.SupportListPresenterImpl;
import com.weltevik.sdkuilibrary.ui.adapter.SupportListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupportActivity extends BaseActivity<ISupportListContract.ISupportPresenter> implements ISupportListContract.ISupportView {

    @BindView(R2.id.tv_title)
    TextView mTv_title;
    @BindView(R2.id.ll_back)
    LinearLayout mLl_back;
    @BindView(R2.id.listview)
    ListView mListView;
    @BindView(R2.id.ll_nothing)
    LinearLayout mLl_nothing;
    @BindView(R2.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    private List<SupportListBean> mSupportListBeans = new ArrayList<>();
    private SupportListAdapter mSupportListAdapter;
    /**
     * This is the next page to request. It is reset to 1 on refresh and on a UserInfoBean event,
     * and advanced only when a response brings data.
     */
    private int page = 1;

    @Override
    protected ISupportListContract.ISupportPresenter getPresenter() {
        return new SupportListPresenterImpl(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_support;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriber method below receives
        // events only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(UserInfoBean userInfoBean) {
        page = 1;
        mPresenter.getSupportListData(page);
    }

    @Override
    protected void initView() {
        mTv_title.setText(R.string.support);
        mLl_back.setVisibility(View.VISIBLE);
        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSupportListAdapter = new SupportListAdapter(getCtx(), mSupportListBeans);
        mListView.setAdapter(mSupportListAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getSupportListData(page);
                // The indicator is closed right after the request is issued, not when the data
                // arrives.
                mRefreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the current page without changing it; setAdapterData advances the page only
                // on a non-empty result, so after an empty page the next pull requests the same
                // page again.
                mPresenter.getSupportListData(page);
                mRefreshLayout.finishLoadMore();
            }
        });
        // Triggers the refresh listener above, which loads page 1 as the screen's first data.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

    }

    @Override
    public void setAdapterData(SupportBean supportBean) {
        // error 50: not logged in
        if (supportBean.getError() == 50) {
            // Returns before touching the list, so the current entries and page stay as they were.
            startActivity(new Intent(getCtx(), LoginActivity.class));
            return;
        }
        List<SupportListBean> dataList = supportBean.getData();
        // An empty result on page 1 means there are no entries at all and shows the empty view; on
        // a later page it only shows a toast and keeps the list.
        if (dataList.isEmpty()) {
            if (page > 1)
                Toast.makeText(getCtx(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
            else {
                mSupportListBeans.clear();
                mSupportListAdapter.notifyDataSetChanged();
                mLl_nothing.setVisibility(View.VISIBLE);
            }
        } else {
            mLl_nothing.setVisibility(View.GONE);
            // Example: page is 1 and 10 items arrive, so the list is replaced by them and page
            // becomes 2; the next load-more then asks for page 2 and appends its items.
            if (page == 1)
                mSupportListBeans.clear();
            page += 1;
            for (SupportListBean supportListBean : dataList)
                mSupportListBeans.add(supportListBean);
            mSupportListAdapter.notifyDataSetChanged();
        }

    }
}
