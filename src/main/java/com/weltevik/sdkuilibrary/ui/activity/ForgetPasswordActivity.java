/*
 * Shows the forgotten-password screen. The base activity gets the activity_forget_password layout,
 * and ButterKnife fills its ten view fields, from the phone, code and password inputs to the
 * register text and third-party login icon. The status bar is put in light mode on white.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.utils.StatusBarLightUtils;

/**
 *忘记密码页面
 */

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R2.id.iv_back)
    ImageView mIv_back;
    @BindView(R2.id.et_phone)
    EditText mEt_phone;
    @BindView(R2.id.iv_clear_input)
    ImageView mIv_clear;
    @BindView(R2.id.et_verification_code)
    EditText mEt_verification_code;
    @BindView(R2.id.tv_get_verification_code)
    TextView mTv_get_verification_code;
    @BindView(R2.id.et_password)
    EditText mEt_password;
    @BindView(R2.id.iv_check_password)
    ImageView mIv_check;
    @BindView(R2.id.ll_change)
    LinearLayout mLl_change;
    @BindView(R2.id.tv_register)
    TextView mTv_register;
    @BindView(R2.id.iv_third_login)
    ImageView mIv_third_login;

    /**
     * No presenter is returned; the class implements no contract view.
     */
    @Override
    protected IBaseContract.IBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    /**
     * Light status-bar mode with the white colour resource, the same call BindPhoneActivity and
     * LoginActivity make.
     */
    @Override
    public void setStatusBarColor() {
        //状态栏颜色
        StatusBarLightUtils.setStatusBarLightMode(this, true, getResources().getColor(R.color.colorWhite));
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_forget_password;
    }
}
