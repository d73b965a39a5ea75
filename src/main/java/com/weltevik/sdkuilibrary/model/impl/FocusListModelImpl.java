/*
 * Loads a page of the focus list, the same NewsBean shape used by the hot and collection lists,
 * with the stored token sent as a Bearer credential. Success and failure both reach the listener
 * on the main thread after the request has run on an IO thread.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.IFocusListContract;
import com.weltevik.sdkuilibrary.model.bean.NewsBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FocusListModelImpl extends BaseModelImpl implements IFocusListContract.IFocusModel {

    @Override
    public void getFocusListData(int nextPage, final IFocusListContract.onFocusListListener listener) {

        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");

        NetworkManager.getCommonApi().getFocusListData("Bearer " + token, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<NewsBean>() {
                    // onNext passes each NewsBean straight to requestSuccess; error receives a
                    // message string and hands it to requestFailed unchanged.
                    @Override
                    public void onNext(NewsBean value) {
                        listener.requestSuccess(value);
                    }

                    @Override
                    public void error(String errorMsg) {
                        listener.requestFailed(errorMsg);
                    }
                });
    }
}
