/*
 * Fetches one page of the collection list for the stored user token and reports either a NewsBean
 * or an error string to the caller's listener. The network call is subscribed on an IO thread and
 * observed on the Android main thread, so listener callbacks may touch views.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ICollectionListContract;
import com.weltevik.sdkuilibrary.model.bean.NewsBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CollectionListModelImpl extends BaseModelImpl implements ICollectionListContract.ICollectionModel {

    @Override
    public void getCollectionListData(int nextPage, final ICollectionListContract.onCollectionListListener listener) {

        // The token is read on every call, so a token saved after login applies to the next
        // request; with none saved, the empty default follows the scheme word.
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");

        NetworkManager.getCommonApi().getCollectionListData("Bearer " + token, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<NewsBean>() {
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
