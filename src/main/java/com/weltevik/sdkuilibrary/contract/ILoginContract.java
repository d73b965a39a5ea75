/*
 * Describes the login contract: a WeChat login that turns a WeChatLoginBean into a
 * WeChatResultBean, a token-based normal login giving a LoginSuccessBean, device registration, and
 * a token-based user info fetch. Each model call takes its own listener with a success and a
 * failed callback, and the presenter call of the same name takes the same arguments without one.
 * startAuthorize exists only on the presenter and has no model counterpart. The view gets the
 * three typed results and a single loginFailed that carries no message.
 */
package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.DeviceInfoBean;
import com.weltevik.sdkuilibrary.model.bean.LoginSuccessBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.model.bean.WeChatLoginBean;
import com.weltevik.sdkuilibrary.model.bean.WeChatResultBean;

public interface ILoginContract extends IBaseContract {
    interface ILoginView extends IBaseView {
        void loginSuccess(LoginSuccessBean bean);

        void wechatLoginSuccess(WeChatResultBean data);

        void setUserInfo(UserInfoBean data);

        /**
         * The WeChat chain stopped: authorization was cancelled or failed, or a request failed.
         */
        void loginFailed();
    }

    interface ILoginModel extends IBaseModel {
        void wechatLogin(WeChatLoginBean param, onWechatLoginListener listener);

        void normalLogin(String token, onNormalLoginListener listener);

        /**
         * registerSuccess delivers a plain BaseBean, and no ILoginView method takes that type,
         * unlike the other three results.
         */
        void registerDevice(DeviceInfoBean info, onRegisterDeviceListener listener);

        void getUserInfo(String token, onGetUserInfoListener listener);
    }

    interface ILoginPresenter extends IBasePresenter {
        void wechatLogin(WeChatLoginBean param);

        void normalLogin(String token);

        void registerDevice(DeviceInfoBean info);

        void getUserInfo(String token);

        void startAuthorize();
    }

    interface onWechatLoginListener{
        void wechatLoginSuccess(WeChatResultBean data);
        void wechatLoginFailed(String message);
    }

    interface onNormalLoginListener{
        void normalLoginSuccess(LoginSuccessBean data);
        void normalLoginFailed(String message);
    }

    interface onRegisterDeviceListener{
        void registerSuccess(BaseBean data);
        void registerFailed(String message);
    }

    interface onGetUserInfoListener{
        void getUserInfoSuccess(UserInfoBean data);
        void getUserInfoFailed(String message);
    }
}
