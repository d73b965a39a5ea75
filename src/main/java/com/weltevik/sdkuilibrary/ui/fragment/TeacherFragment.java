/*
 * Shows a paged, pull-to-refresh list of teachers with follow buttons and links to their home
 * pages. The presenter fetches data and calls back setAdapterData, setFollowUserData and
 * setCancelFollowUserData. mPage holds the next page to request, and mPosition remembers which row
 * a follow request belongs to. A login event on EventBus reloads from page 1. Every callback that
 * receives error 50 opens the login screen.
 */
package com.weltevik.sdkuilibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.Constants;
import com.weltevik.sdkuilibrary.contract.ITeacherListContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.TeacherBean;
import com.weltevik.sdkuilibrary.model.bean.TeacherListBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.presenter.TeacherListPresenterImpl;
import com.weltevik.sdkuilibrary.ui.activity.LoginActivity;
import com.weltevik.sdkuilibrary.ui.activity.PersonalHomePageActivity;
import com.weltevik.sdkuilibrary.ui.adapter.TeacherListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherFragment extends BaseFragment<ITeacherListContract.ITeacherPresenter> implements ITeacherListContract.ITeacherView{

    @BindView(R2.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R2.id.listview)
    ListView mListView;
    @BindView(R2.id.ll_nothing)
    LinearLayout mLl_nothing;
    private TeacherListAdapter mTeacherListAdapter;
    /**
     * The next page to request. It starts at 1, is reset to 1 on refresh and on login, and moves
     * forward only when a non-empty page arrives.
     */
    private int mPage = 1;
    /**
     * Holds only one row. A second follow tap before the first reply overwrites it, and both
     * replies then update that row.
     */
    private int mPosition = 0;
    /**
     * The adapter is given this same list, so each change here is followed by
     * notifyDataSetChanged.
     */
    private List<TeacherListBean> mTeacherListBean = new ArrayList<>();

    @Override
    protected ITeacherListContract.ITeacherPresenter getPresenter() {
        return new TeacherListPresenterImpl(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach the fragment for
        // its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs this on the UI thread. Any posted UserInfoBean restarts the list from
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(UserInfoBean userInfoBean) {
        mPage = 1;
        mPresenter.getTeacherListData(mPage);
    }

    @Override
    protected void initView(View view) {
        mTeacherListAdapter = new TeacherListAdapter(getCtx(), mTeacherListBean);
        mListView.setAdapter(mTeacherListAdapter);
        mTeacherListAdapter.setOnItemFollowClickListener(new TeacherListAdapter.onItemFollowClickListener() {
            @Override
            public void onFollowClick(int position) {
                mPosition = position;
                // A followed value of 1 sends an unfollow; any other value sends a follow.
                if (mTeacherListBean.get(position).getFollowed() == 1){
                    mPresenter.cancelFollowUser(mTeacherListBean.get(position).getId() + "");
                } else {
                    mPresenter.followUser(mTeacherListBean.get(position).getId() + "");
                }
            }
        });
        mTeacherListAdapter.setOnToUserHomePageClickListener(new TeacherListAdapter.onToUserHomePageClickListener() {
            @Override
            public void onToUserHomePageClick(int position) {
                String id = mTeacherListBean.get(position).getId()+"";
                Intent intent = new Intent(getCtx(), PersonalHomePageActivity.class);
                intent.putExtra("user_id", id);
                startActivity(intent);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                mPresenter.getTeacherListData(mPage);
                // The refresh indicator is closed right after the request starts, not when the
                // data arrives.
                mRefreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPage is not changed here because it already points past the last page that was
                // loaded.
                mPresenter.getTeacherListData(mPage);
                mRefreshLayout.finishLoadMore();
            }
        });

        // autoRefresh triggers the listener set above, which loads page 1, so the listeners must
        // be set before this call.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_teacher;
    }

    @Override
    public void setAdapterData(TeacherBean teacherBean) {
        // On error 50 the list and mPage stay as they were.
        if (teacherBean.getError() == 50) {
            startActivity(new Intent(getCtx(), LoginActivity.class));
        } else {
            List<TeacherListBean> teacherListBeans = teacherBean.getData();
            if (teacherListBeans.isEmpty()) {
                // When mPage is above 1, earlier pages are already shown, so an empty page only
                // means the end was reached.
                if (mPage > 1) {
                    Toast.makeText(getCtx(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
                } else {
                    mTeacherListBean.clear();
                    mTeacherListAdapter.notifyDataSetChanged();
                    mLl_nothing.setVisibility(View.VISIBLE);
                }
            } else {
                mLl_nothing.setVisibility(View.GONE);
                // Example: page 1 returns 10 rows, giving a list of 10 and mPage 2. A load more
                // returns 10, giving 20 and mPage 3. An empty reply then shows a toast and mPage
                // stays 3.
                if (mPage == 1) {
                    mTeacherListBean.clear();
                }
                mPage++;
                for (TeacherListBean teacherListBean : teacherListBeans) {
                    // Relative avatar paths get the server prefix. Paths starting with "http"
                    // (https too) and null values are left as they are.
                    if (teacherListBean.getAvatar() != null && !teacherListBean.getAvatar().startsWith("http")) {
                        teacherListBean.setAvatar(Constants.HTTP_SERVER + teacherListBean.getAvatar());
                    }
                    mTeacherListBean.add(teacherListBean);
                }
                mTeacherListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setFollowUserData(BaseBean baseBean) {
        // As with the list, error 50 opens the login screen and leaves the row unchanged.
        if (baseBean.getError() == 50) {
            startActivity(new Intent(getCtx(), LoginActivity.class));
            return;
        }
        // The row is marked followed locally instead of reloading the list.
        mTeacherListBean.get(mPosition).setFollowed(1);
        mTeacherListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCancelFollowUserData(BaseBean baseBean) {
        if (baseBean.getError() == 50) {
            startActivity(new Intent(getCtx(), LoginActivity.class));
            return;
        }
        // Mirrors setFollowUserData and clears the followed flag on the remembered row.
        mTeacherListBean.get(mPosition).setFollowed(0);
        mTeacherListAdapter.notifyDataSetChanged();
    }
}
