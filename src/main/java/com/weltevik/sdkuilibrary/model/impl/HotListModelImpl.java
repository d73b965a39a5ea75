/*
 * Fetches a page of the hot list and hands the NewsBean or an error string to the listener on the
 * main thread, after the request has run on an IO thread.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.contract.IHotListContract;
import com.weltevik.sdkuilibrary.model.bean.NewsBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 最热列表数据
 */
public class HotListModelImpl extends BaseModelImpl implements IHotListContract.IHotModel {

    @Override
    public void getHotListData(int nextPage, final IHotListContract.onHotListListener listener) {

        // Unlike the other list models, this one reads and sends no token: only the page number
        // goes to getHotListData, so nothing from shared preferences is needed.
        NetworkManager.getCommonApi().getHotListData(nextPage)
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
