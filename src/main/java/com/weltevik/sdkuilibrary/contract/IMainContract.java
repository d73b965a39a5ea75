/*
 * Loads a UserInfoBean for the main screen. Unlike the login contract, getUserInfo takes no token
 * or id on either the presenter or the model, and the listener's success bean matches
 * IMainView.setUserInfo.
 */
package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;

public interface IMainContract extends IBaseContract {
    interface IMainView extends IBaseView {
        void setUserInfo(UserInfoBean data);
    }

    interface IMainModel extends IBaseModel {
        void getUserInfo(onGetUserInfoListener listener);
    }

    interface IMainPresenter extends IBasePresenter {
        void getUserInfo();
    }

    interface onGetUserInfoListener{
        void requestSuccess(UserInfoBean data);
        void requestFailed(String message);
    }
}
