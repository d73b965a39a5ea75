/*
 * Shows the labels the presenter returns in a grid, and a tap asks the presenter to cancel that
 * label. Page mPage with up to mSize labels is requested in initView and again whenever a
 * UserInfoBean arrives on the event bus, and each answer replaces mList. A successful cancel
 * removes the label from mList, and both paths switch between the grid and the empty view
 * depending on whether mList is empty.
 */
package com.weltevik.sdkuilibrary.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.contract.ILabelListContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.LabelBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.presenter.LabelListPresenterImpl;
import com.weltevik.sdkuilibrary.ui.adapter.GridViewLabelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * ==========================Label界面==========================
 */
public class LabelFragment extends BaseFragment<ILabelListContract.ILabelPresenter> implements ILabelListContract.ILabelView {
    @BindView(R2.id.gridView_label) GridView mGridView;
    @BindView(R2.id.ll_nothing) LinearLayout mLl_nothing;
    private GridViewLabelAdapter mGridViewLabelAdapter;
    /**
     * Labels the grid adapter is built with; rebuilt from each answer and shortened by each
     * cancel.
     */
    private List<String> mList = new ArrayList<>();
    private String[] mLabels;
    private int mPage = 1;
    /**
     * Page size sent with every request.
     */
    private int mSize = 100;

    @Override
    protected ILabelListContract.ILabelPresenter getPresenter() {
        return new LabelListPresenterImpl(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so loginSuccess hears UserInfoBean events for
        // the fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(UserInfoBean userInfoBean) {
        // Reloads with the same page and size as initView; the answer replaces the grid's labels.
        mPresenter.getLabelList(mPage, mSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view) {
        mGridViewLabelAdapter = new GridViewLabelAdapter(getCtx(),mList,true);
        mGridView.setAdapter(mGridViewLabelAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the label text rather than the position, and the answer later removes it
                // by that text.
                mPresenter.cancelCollectTag(mList.get(position));
            }
        });
        mPresenter.getLabelList(mPage, mSize);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_label;
    }

    @Override
    public void setAdapterData(LabelBean labelBean) {
        // Error 50 carries no data; the teacher tab beside this one opens the login screen.
        if (labelBean.getError() == 50) {
            return;
        }
        mLabels = labelBean.getData();
        // Only page 1 is ever asked for, so it replaces whatever mList held (e.g. on the login reload).
        mList.clear();
        // Copies every label into mList; an empty array leaves mList empty, which shows the empty
        // view instead of the grid.
        for (int i = 0; i < mLabels.length; i++) {
            mList.add(mLabels[i]);
        }
        if (mList.size() == 0) {
            mLl_nothing.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
        } else {
            mLl_nothing.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        }
        mGridViewLabelAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelFocusTagSuccess(BaseBean baseBean, String tagName) {
        // Removes the label the answer is for, wherever it now stands in mList.
        mList.remove(tagName);
        // remove(Object) drops only the first equal string, so a label listed twice keeps one
        // copy; when nothing is left the empty view replaces the grid.
        if (mList.size() == 0) {
            mLl_nothing.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
        } else {
            mLl_nothing.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        }
        mGridViewLabelAdapter.notifyDataSetChanged();
    }
}
