/*
 * Lists comment messages page by page in a pull-to-refresh list. Refresh, load-more and a login
 * event from EventBus all ask the presenter for page mPage, and the presenter answers through
 * setAdapterData. That method appends or replaces rows, advances mPage, and shows an empty view or
 * a toast. A server error of 50 opens LoginActivity instead; that activity's UserInfoBean event
 * then brings control back to loginSuccess for a fresh first page.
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
import com.weltevik.sdkuilibrary.contract.ICommentListContract;
import com.weltevik.sdkuilibrary.model.bean.CommentMsgBean;
import com.weltevik.sdkuilibrary.model.bean.CommentMsgListBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.presenter.CommentListPresenterImpl;
import com.weltevik.sdkuilibrary.ui.adapter.CommentMsgListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivity extends BaseActivity<ICommentListContract.ICommentPresenter> implements ICommentListContract.ICommentView{

    @BindView(R2.id.tv_title)
    TextView mTv_title;
    @BindView(R2.id.ll_back)
    LinearLayout mLl_back;
    @BindView(R2.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R2.id.listview)
    ListView mListView;
    @BindView(R2.id.ll_nothing)
    LinearLayout mLl_nothing;

    private CommentMsgListAdapter mCommentListAdapter;//listView适配器
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives.
     */
    private int mPage = 1;
    /**
     * Passed to the adapter in initView; setAdapterData clears and appends to it in place, then
     * calls notifyDataSetChanged.
     */
    private List<CommentMsgListBean> mCommentListBean = new ArrayList<>();//留言信息列表

    @Override
    protected ICommentListContract.ICommentPresenter getPresenter() {
        return new CommentListPresenterImpl(this);
    }

    /**
     * Registers after the base onCreate and unregisters in onDestroy, so loginSuccess gets events
     * only while this activity lives.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册eventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread when a UserInfoBean is posted, as LoginActivity does after login;
     * it reloads from page 1 so rows fetched earlier are replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(UserInfoBean userInfoBean){
        mPage = 1;
        mPresenter.getCommentListData(mPage);
    }

    @Override
    protected void initView() {
        mTv_title.setText(R.string.comment);
        mLl_back.setVisibility(View.VISIBLE);
        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //给listView设置适配器
        mCommentListAdapter = new CommentMsgListAdapter(getCtx(),mCommentListBean);
        mListView.setAdapter(mCommentListAdapter);

        //下拉刷新、上拉加载设置监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the next non-empty answer clear the list before adding to
                // it.
                mPage = 1;
                mPresenter.getCommentListData(mPage);
                mRefreshLayout.finishRefresh();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No reset here: mPage already points past the last loaded page, e.g. 2 after the
                // first page.
                mPresenter.getCommentListData(mPage);
                mRefreshLayout.finishLoadMore();
            }
        });

        //自动刷新
        mRefreshLayout.autoRefresh();

        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_comment;
    }

    /**
     * Handles each presenter result, judging which page it belongs to by mPage alone.
     */
    @Override
    public void setAdapterData(CommentMsgBean bean) {
        // Error 50 means login is needed; the list is left as it is.
        if (bean.getError() == 50){//需要登录
            startActivity(new Intent(getCtx(),LoginActivity.class));
        }else {
            List<CommentMsgListBean> commentListBean = bean.getData();//留言消息列表
            if (commentListBean.isEmpty()){//没有留言信息
                // An empty later page only means the end was reached, so the rows stay; an empty
                // first page clears them and shows the empty view.
                if (mPage>1){
                    Toast.makeText(getCtx(),R.string.no_more_data,Toast.LENGTH_SHORT).show();
                }else {
                    mCommentListBean.clear();
                    mCommentListAdapter.notifyDataSetChanged();
                    mLl_nothing.setVisibility(View.VISIBLE);
                }
            }else {
                mLl_nothing.setVisibility(View.GONE);
                if (mPage == 1){
                    mCommentListBean.clear();
                }
                // Advanced before adding: after page 1 loads, mPage is 2 and a load-more then asks
                // for page 2; an empty page 2 leaves it at 2.
                mPage++;

                for (CommentMsgListBean listBean:commentListBean){
                    mCommentListBean.add(listBean);
                }
                mCommentListAdapter.notifyDataSetChanged();
            }
        }
    }
}
