/*
 * Sends the settings screen's account requests: removing a registered device and logging out. Both
 * read the token from shared preferences, prefix it with "Bearer ", run on the RxJava IO scheduler
 * and report on the Android main thread through a DataObserver.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ISettingContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.DeviceInfoBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingModelImpl extends BaseModelImpl implements ISettingContract.ISettingModel {
    @Override
    public void deleteDevice(DeviceInfoBean bean, final ISettingContract.onDeleteDeviceListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .deleteDevice("Bearer " + token,bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The response bean is forwarded whole to deleteDeviceSuccess.
                        listener.deleteDeviceSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.deleteDeviceFailed(msg);
                    }
                });
    }

    @Override
    public void logout(final ISettingContract.onLogoutListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .logout("Bearer " + token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only the listener sees the response, so any follow-up such as closing
                        // screens is driven from there.
                        listener.logoutSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.logoutFailed(msg);
                    }
                });
    }
}
