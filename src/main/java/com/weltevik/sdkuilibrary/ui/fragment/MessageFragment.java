/*
 * Shows a titled menu of three rows, each opening its own activity on tap; it loads no data and
 * has no presenter.
 */
package com.weltevik.sdkuilibrary.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.ui.activity.CommentActivity;
import com.weltevik.sdkuilibrary.ui.activity.PushActivity;
import com.weltevik.sdkuilibrary.ui.activity.SupportActivity;

/*
 * ==========================Message界面==========================
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R2.id.tv_title) TextView mTv_title;
    @BindView(R2.id.ll_support) LinearLayout mLl_support;
    @BindView(R2.id.ll_comment) LinearLayout mLl_comment;
    @BindView(R2.id.ll_push) LinearLayout mLl_push;

    @Override
    protected IBaseContract.IBasePresenter getPresenter() {
        // Returns null because this screen only starts activities and loads nothing.
        return null;
    }

    @Override
    protected void initView(View view) {
        mTv_title.setText(R.string.main_fragment_message);
        // The fragment is the single click listener for all three rows; onClick tells them apart
        // by view id.
        mLl_support.setOnClickListener(this);
        mLl_comment.setOnClickListener(this);
        mLl_push.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_message;
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one activity; a click from any other view matches none of them and
        // does nothing.
        if (v.getId() == R.id.ll_support) {
            startActivity(new Intent(getCtx(), SupportActivity.class));
        } else if (v.getId() == R.id.ll_comment) {
            startActivity(new Intent(getCtx(), CommentActivity.class));
        } else if (v.getId() == R.id.ll_push) {
            startActivity(new Intent(getCtx(), PushActivity.class));
        }
    }
}
