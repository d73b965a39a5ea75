/*
 * Shows a registration form from the activity_register layout, with a white status bar in light
 * mode and no presenter. Ten views are bound, but only the back icon and the login link get a
 * click listener. Both listeners are this activity's onClick, which tells them apart by view id.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.utils.StatusBarLightUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R2.id.iv_back)
    ImageView mIv_back;
    @BindView(R2.id.et_phone)
    EditText mEt_phone;
    @BindView(R2.id.iv_clear_input)
    ImageView mIv_clear_input;
    @BindView(R2.id.et_verification_code)
    EditText mEt_code;
    @BindView(R2.id.tv_get_verification_code)
    TextView mTv_code;
    @BindView(R2.id.et_password)
    EditText mEt_password;
    @BindView(R2.id.iv_check_password)
    ImageView mIv_check_password;
    @BindView(R2.id.ll_register)
    LinearLayout mLl_register;
    @BindView(R2.id.tv_login)
    TextView mTv_login;
    @BindView(R2.id.iv_third_login)
    ImageView mIv_third_login;

    @Override
    public void setStatusBarColor(){
        // Overrides the base status bar setup, passing light mode on and the white color resolved
        // from resources.
        StatusBarLightUtils.setStatusBarLightMode(this,true,getResources().getColor(R.color.colorWhite));
    }

    @Override
    protected void initView() {
        mIv_back.setOnClickListener(this);
        mTv_login.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_register;
    }


    @Override
    public void onClick(View v) {
        // Only iv_back and tv_login were given this listener in initView, so any other id falls
        // through and does nothing.
        if (v.getId()==R.id.iv_back){
            finish();
        }else if (v.getId()==R.id.tv_login){
            // This activity is not finished, so pressing back on PhoneLoginActivity returns to the
            // registration form.
            startActivity(new Intent(this, PhoneLoginActivity.class));
        }
    }

    @Override
    protected IBaseContract.IBasePresenter getPresenter() {
        return null;
    }
}
