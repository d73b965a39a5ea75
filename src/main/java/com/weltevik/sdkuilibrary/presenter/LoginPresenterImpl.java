/*
 * Drives login by two routes and related account calls through LoginModelImpl. In the WeChat
 * route, startAuthorize opens UMShareAPI OAuth for WEIXIN. The shared listener then copies the
 * returned profile map into a WeChatLoginBean and calls wechatLogin, which reports a
 * WeChatResultBean to the view. normalLogin and getUserInfo each take a token and report a
 * LoginSuccessBean or UserInfoBean. Every failure path except registerDevice ends in the view's
 * loginFailed.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ILoginContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.DeviceInfoBean;
import com.weltevik.sdkuilibrary.model.bean.LoginSuccessBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.model.bean.WeChatLoginBean;
import com.weltevik.sdkuilibrary.model.bean.WeChatResultBean;
import com.weltevik.sdkuilibrary.model.impl.LoginModelImpl;

import java.util.Map;

public class LoginPresenterImpl extends BasePresenterImpl<ILoginContract.ILoginModel,ILoginContract.ILoginView>
        implements ILoginContract.ILoginPresenter {

    /**
     * Built once in the constructor and reused by every startAuthorize call, so all authorizations
     * end in the same callbacks.
     */
    private UMAuthListener mUMAuthListener;

    public LoginPresenterImpl(ILoginContract.ILoginView view) {
        super(view);
        mModel = new LoginModelImpl();
        // The listener is an anonymous inner class, so it can call this presenter's wechatLogin
        // and reach mView.
        mUMAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                // Each value is read by key from the SDK's result map. A key the map lacks yields
                // null, and that field of the bean stays null rather than failing here.
                WeChatLoginBean weChatLoginBean = new WeChatLoginBean();
                String unionid = map.get("unionid");
                String openid = map.get("openid");
                String name = map.get("name");
                String gender = map.get("gender");
                String language = map.get("language");
                String city = map.get("city");
                String province = map.get("province");
                String country = map.get("country");
                String iconurl = map.get("iconurl");
                // Both expiration and expires_in are copied as strings without parsing, so their
                // format is left to the model.
                String expiration = map.get("expiration");
                String expires_in = map.get("expires_in");
                weChatLoginBean.setUnionid(unionid);
                weChatLoginBean.setOpenid(openid);
                weChatLoginBean.setName(name);
                weChatLoginBean.setGender(gender);
                weChatLoginBean.setLanguage(language);
                weChatLoginBean.setCity(city);
                weChatLoginBean.setProvince(province);
                weChatLoginBean.setCountry(country);
                weChatLoginBean.setIconurl(iconurl);
                weChatLoginBean.setExpiration(expiration);
                weChatLoginBean.setExpires_in(expires_in);

                // Login continues straight from the OAuth callback into the server call; no
                // separate user action is needed.
                wechatLogin(weChatLoginBean);
            }

            // Errors and cancellation end the flow here without any toast.
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                mView.loginFailed();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                mView.loginFailed();
            }
        };

    }

    @Override
    public void startAuthorize() {

        // getCtx is used twice. The cast to Activity throws ClassCastException if the view's
        // context is not an Activity, so this must be called from an Activity-backed view.
        UMShareAPI umShareAPI = UMShareAPI.get(mView.getCtx());
        umShareAPI.doOauthVerify((Activity) mView.getCtx(),SHARE_MEDIA.WEIXIN,mUMAuthListener);

    }


    @Override
    public void wechatLogin(WeChatLoginBean bean) {

        mModel.wechatLogin(bean, new ILoginContract.onWechatLoginListener() {

            @Override
            public void wechatLoginSuccess(WeChatResultBean resultBean) {
                // The result goes to wechatLoginSuccess, not to loginSuccess, so the view handles
                // the two login routes through separate callbacks.
                mView.wechatLoginSuccess(resultBean);
            }

            @Override
            public void wechatLoginFailed(String message) {
                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
                mView.loginFailed();
            }
        });
    }

    @Override
    public void normalLogin(String token) {

        // Only the token is sent. On success the view receives the LoginSuccessBean.
        mModel.normalLogin(token, new ILoginContract.onNormalLoginListener() {

            @Override
            public void normalLoginSuccess(LoginSuccessBean loginSuccessBean) {

                mView.loginSuccess(loginSuccessBean);
            }

            @Override
            public void normalLoginFailed(String message) {

                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
                mView.loginFailed();
            }
        });


    }

    @Override
    public void getUserInfo(String token) {

        mModel.getUserInfo(token, new ILoginContract.onGetUserInfoListener() {

            @Override
            public void getUserInfoSuccess(UserInfoBean userInfoBean) {
                mView.setUserInfo(userInfoBean);
            }

            @Override
            public void getUserInfoFailed(String message) {

                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
                // A failure to fetch user info is reported as a login failure, so the view treats
                // a missing profile as not being logged in.
                mView.loginFailed();
            }
        });
    }

    @Override
    public void registerDevice(DeviceInfoBean bean) {

        mModel.registerDevice(bean, new ILoginContract.onRegisterDeviceListener() {
            // Success is ignored: device registration gives the view no feedback.
            @Override
            public void registerSuccess(BaseBean baseBean) {

            }

            @Override
            public void registerFailed(String message) {
                // Failure only toasts and does not call loginFailed, so a failed registration does
                // not undo a login.
                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }

}
