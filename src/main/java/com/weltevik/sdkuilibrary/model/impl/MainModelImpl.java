/*
 * Loads the current user's info with the token saved in shared preferences, then delivers a
 * UserInfoBean or an error message to the listener on the main thread, after the request has run
 * on an IO thread.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.IMainContract;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainModelImpl extends BaseModelImpl implements IMainContract.IMainModel {

    @Override
    public void getUserInfo(final IMainContract.onGetUserInfoListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");

        // This calls the same getMyUserInfo request as LoginModelImpl.getUserInfo and differs only
        // in where the token comes from: storage here, a method argument there.
        NetworkManager.getCommonApi().getMyUserInfo("Bearer " + token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean value) {
                        listener.requestSuccess(value);

                    }

                    @Override
                    public void error(String errorMsg) {
                        listener.requestFailed(errorMsg);

                    }
                });
    }

}
