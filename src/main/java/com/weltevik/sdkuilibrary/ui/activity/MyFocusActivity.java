/*
 * Shows a follow-list screen with a title bar and two tabbed pages. A back button closes the
 * activity. initView sets up the bar and then calls initTablayout, which fills two parallel lists
 * with a fragment and a title for each page. It hands both lists to the pager adapter and then
 * ties the tab strip to the pager.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.ui.adapter.MainFragmentAdapter;
import com.weltevik.sdkuilibrary.ui.fragment.LabelFragment;
import com.weltevik.sdkuilibrary.ui.fragment.TeacherFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注界面
 */

public class MyFocusActivity extends BaseActivity {

    @BindView(R2.id.ll_back)
    LinearLayout mLl_back;
    @BindView(R2.id.tv_title)
    TextView mTv_title;
    @BindView(R2.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;

    /**
     * Pages and their tab titles are kept in parallel lists, so the title at index i labels the
     * fragment at index i.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    @Override
    protected void initView() {
        mTv_title.setText(R.string.focus);
        mLl_back.setVisibility(View.VISIBLE);
        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initTablayout();
    }

    private void initTablayout() {
        mFragmentList.add(new TeacherFragment());
        mFragmentList.add(new LabelFragment());
        // getText returns a CharSequence; the cast to String holds only while these string
        // resources carry no styled text.
        mTitleList.add((String)getText(R.string.teacher));
        mTitleList.add((String)getText(R.string.label));
        mViewPager.setAdapter(new MainFragmentAdapter(this.getSupportFragmentManager(),mFragmentList ,mTitleList));
        mViewPager.setCurrentItem(0);
        // Called after setAdapter, so the tabs are built from the pages the pager already has.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_focus;
    }

    @Override
    protected IBaseContract.IBasePresenter getPresenter() {
        // This screen has no presenter, and the shown code makes no data requests.
        return null;
    }
}
