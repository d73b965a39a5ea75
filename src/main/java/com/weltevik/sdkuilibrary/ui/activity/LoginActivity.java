/*
 * Offers WeChat, phone and registration entry points, and runs the WeChat login chain. A WeChat
 * click starts authorization in the presenter, which calls back wechatLoginSuccess with a utoken.
 * That token drives normalLogin; then loginSuccess starts both getUserInfo and device
 * registration. Finally setUserInfo saves the user, posts it on EventBus and closes the screen.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.contract.ILoginContract;
import com.weltevik.sdkuilibrary.model.bean.DeviceInfoBean;
import com.weltevik.sdkuilibrary.model.bean.LoginSuccessBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.model.bean.WeChatResultBean;
import com.weltevik.sdkuilibrary.presenter.LoginPresenterImpl;
import com.weltevik.sdkuilibrary.ui.dialog.RequestNetworkDialog;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;
import com.weltevik.sdkuilibrary.utils.StatusBarLightUtils;

import org.greenrobot.eventbus.EventBus;

/**
 *登录页面
 */

public class LoginActivity extends BaseActivity<ILoginContract.ILoginPresenter> implements ILoginContract.ILoginView ,View.OnClickListener{

    @BindView(R2.id.iv_back)
    ImageView mIv_back;
    @BindView(R2.id.ll_phone_login)
    LinearLayout mLl_phone_login;
    @BindView(R2.id.ll_weixin_login)
    LinearLayout mLl_weixin_login;
    @BindView(R2.id.tv_register)
    TextView mTv_register;

    /**
     * Set from the WeChat result and reused for the login and user-info calls that follow, so
     * loginSuccess relies on wechatLoginSuccess having run first.
     */
    private String mUtoken;
    private RequestNetworkDialog mRequestNetworkDialog;
    @Override
    protected ILoginContract.ILoginPresenter getPresenter() {
        return new LoginPresenterImpl(this);
    }

    @Override
    protected void initView() {
        mIv_back.setOnClickListener(this);
        mTv_register.setOnClickListener(this);
        mLl_phone_login.setOnClickListener(this);
        mLl_weixin_login.setOnClickListener(this);
        // Built once here and reused for every WeChat attempt.
        mRequestNetworkDialog = new RequestNetworkDialog(getCtx(),getString(R.string.logining));
    }

    @Override
    public void setStatusBarColor() {
        //状态栏颜色
        StatusBarLightUtils.setStatusBarLightMode(this, true, getResources().getColor(R.color.colorWhite));
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back){//返回
            finish();
        }else if (v.getId() == R.id.ll_phone_login){//手机登录
            // Phone login goes to its own screen; this activity stays open beneath it.
            startActivity(new Intent(this,PhoneLoginActivity.class));
        }else if (v.getId() == R.id.ll_weixin_login){//微信登录
            // The dialog stays up across the whole WeChat chain and is dismissed in setUserInfo,
            // or in loginFailed when the chain stops.
            mRequestNetworkDialog.show();
            mPresenter.startAuthorize();
        }else if (v.getId() == R.id.tv_register){//注册
            startActivity(new Intent(this,RegisterActivity.class));
        }
    }

    /**
     * Forwards the result to UMShareAPI so the Umeng SDK can deliver the WeChat authorization
     * callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void wechatLoginSuccess(WeChatResultBean wechatResultBean) {
        //微信授权登录成功，获取微信授权utoken，
        mUtoken = wechatResultBean.getUtoken();
        // Kept in preferences under user_utoken as well as in mUtoken, so it outlives this
        // activity.
        SharedPreferenceUtils.putString(getCtx(),"user_utoken",mUtoken);
        mPresenter.normalLogin(mUtoken);
    }

    @Override
    public void loginSuccess(LoginSuccessBean bean) {
        //登录成功，调用获取用户信息
        mPresenter.getUserInfo(mUtoken);

        //注册设备
        String deviceToken = SharedPreferenceUtils.getString(getCtx(),"device_token","");
        // device_token defaults to an empty string when none was stored; it is sent with fixed
        // type android and platform umeng.
        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
        deviceInfoBean.setDevice_token(deviceToken);
        deviceInfoBean.setDevice_type("android");
        deviceInfoBean.setPlatform("umeng");
        mPresenter.registerDevice(deviceInfoBean);
    }

    @Override
    public void setUserInfo(UserInfoBean userInfoBean) {
        mRequestNetworkDialog.dismiss();
        //登录成功，finish登录页面
        SharedPreferenceUtils.putBean(getCtx(),"user_info",userInfoBean);//保存用户信息
        // Stored before the event is posted, so the login state is already saved when subscribers
        // like CommentActivity reload.
        SharedPreferenceUtils.putBoolean(getCtx(),"login_success",true);//保存登录状态
        // 登录成功，发送EventBus通知用户信息
        EventBus.getDefault().post(userInfoBean);
        finish();
    }

    @Override
    public void loginFailed() {
        mRequestNetworkDialog.dismiss();
    }
}
