/*
 * Shows a screen built from the activity_push layout, with a title and a back control and no
 * presenter. initView sets the title text, makes the back row visible and finishes the activity
 * when the row is tapped. It dereferences both bound fields, so they must be bound before it runs.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;

public class PushActivity extends BaseActivity{

    @BindView(R2.id.tv_title)
    TextView mTv_title;
    @BindView(R2.id.ll_back)
    LinearLayout mLl_back;

    @Override
    protected void initView() {
        mTv_title.setText(R.string.push);
        mLl_back.setVisibility(View.VISIBLE);
        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_push;
    }

    @Override
    protected IBaseContract.IBasePresenter getPresenter() {
        return null;
    }
}
