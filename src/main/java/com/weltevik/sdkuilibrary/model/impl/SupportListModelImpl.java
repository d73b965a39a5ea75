/*
 * Fetches one page of the like list for the current user. It prefixes the stored token with
 * "Bearer ", runs the request on the RxJava IO scheduler and delivers either the SupportBean or an
 * error message on the Android main thread.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ISupportListContract;
import com.weltevik.sdkuilibrary.model.bean.SupportBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SupportListModelImpl extends BaseModelImpl implements ISupportListContract.ISupportModel {
    @Override
    public void getSupportListData(int page, final ISupportListContract.onSupportListListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .getSupportListData("Bearer " + token,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<SupportBean>() {
                    @Override
                    public void onNext(SupportBean bean) {
                        listener.requestSuccess(bean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.requestFailed(msg);
                    }
                });
    }
}
