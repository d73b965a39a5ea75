/*
 * Groups the login-related requests: a WeChat login exchange, token login, fetching user info and
 * registering the device. wechatLogin sends no token, normalLogin and getUserInfo take the token
 * as an argument, and registerDevice reads the saved one. For registerDevice to use a newly
 * obtained token, that token must already be saved under user_utoken. Each call runs on an IO
 * thread and reports back on the main thread through a success and failure pair on its own
 * listener.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ILoginContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.DeviceInfoBean;
import com.weltevik.sdkuilibrary.model.bean.LoginSuccessBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.model.bean.WeChatLoginBean;
import com.weltevik.sdkuilibrary.model.bean.WeChatResultBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginModelImpl extends BaseModelImpl implements ILoginContract.ILoginModel {

    @Override
    public void wechatLogin(WeChatLoginBean loginBean, final ILoginContract.onWechatLoginListener listener) {
        // wetchatLogin receives the WeChatLoginBean unchanged, and no Authorization header is
        // added here.
        NetworkManager.getCommonApi().wetchatLogin(loginBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<WeChatResultBean>() {
                    @Override
                    public void onNext(WeChatResultBean value) {
                        // Nothing is stored here; whatever the WeChatResultBean holds is left to
                        // the listener to handle.
                        listener.wechatLoginSuccess(value);
                    }

                    @Override
                    public void error(String errorMsg) {
                        listener.wechatLoginFailed(errorMsg);
                    }
                });
    }

    /**
     * Uses the token passed in as the bearer value, not the stored token. Callbacks run on the
     * main thread.
     */
    @Override
    public void normalLogin(String token, final ILoginContract.onNormalLoginListener listener) {

        // For a token argument abc, the header becomes Bearer abc; nothing is written to shared
        // preferences on success.
        NetworkManager.getCommonApi().normalLogin("Bearer " + token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<LoginSuccessBean>() {
                    @Override
                    public void onNext(LoginSuccessBean value) {
                        listener.normalLoginSuccess(value);
                    }

                    @Override
                    public void error(String errorMsg) {
                        listener.normalLoginFailed(errorMsg);
                    }
                });
    }

    @Override
    public void getUserInfo(String token, final ILoginContract.onGetUserInfoListener listener) {
        // This uses the same header rule as normalLogin: the caller supplies the token, so user
        // info can be fetched before that token has been saved.
        NetworkManager.getCommonApi().getMyUserInfo("Bearer " + token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean value) {
                        listener.getUserInfoSuccess(value);
                    }

                    @Override
                    public void error(String errorMsg) {
                        listener.getUserInfoFailed(errorMsg);
                    }
                });
    }

    @Override
    public void registerDevice(DeviceInfoBean deviceInfoBean, final ILoginContract.onRegisterDeviceListener listener) {

        //token令牌
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");

        // Unlike the methods above, the token comes from shared preferences, so when nothing has
        // been saved the header holds only the scheme word and a space.
        NetworkManager.getCommonApi().registerDevice("Bearer " + token, deviceInfoBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean value) {
                        // Success carries just a BaseBean, so registerSuccess is the only signal
                        // that the request went through.
                        listener.registerSuccess(value);
                    }

                    @Override
                    public void error(String errorMsg) {
                        listener.registerFailed(errorMsg);
                    }
                });
    }
}
