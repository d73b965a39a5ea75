/*
 * Handles two tag requests: paging through tags and cancelling a collected tag. Both read the
 * token saved under user_utoken, send it as a Bearer header, run the call on an IO thread and
 * report through their own listener on the main thread. The two methods share no state, so they
 * may be called in any order or at the same time.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ILabelListContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.LabelBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LabelListModelImpl extends BaseModelImpl implements ILabelListContract.ILabelModel {

    /**
     * Fetches one page of up to size tags with the stored token. Both callbacks arrive on the
     * main thread.
     */
    @Override
    public void getLabelList(int page, int size, final ILabelListContract.onGetLabelListListener listener) {
        // page and size are forwarded without any bounds check here, so a zero or negative value
        // reaches the request as is.
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");

        // getTagListData takes the header first, then page and size, in the same order as this
        // method's own parameters.
        NetworkManager.getCommonApi().getTagListData("Bearer " + token, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<LabelBean>() {
                    @Override
                    public void onNext(LabelBean value) {
                        listener.requestSuccess(value);
                    }

                    @Override
                    public void error(String errorMsg) {
                        listener.requestFailed(errorMsg);
                    }
                });
    }


    /**
     * Removes the tag named tagName for the current token. Success carries only a BaseBean, with no
     * tag list.
     */
    @Override
    public void cancelCollectTag(String tagName, final ILabelListContract.onCancelFocusTagListener listener) {
        //token令牌
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        // tagName is sent exactly as given, with no trimming or empty check here.
        NetworkManager.getCommonApi().cancelCollectTag("Bearer " + token, tagName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean value) {
                        listener.requestSuccess(value);
                    }

                    // Any failure that DataObserver reports arrives here as a message string and
                    // goes to requestFailed untouched, the same as in getLabelList.
                    @Override
                    public void error(String errorMsg) {
                        listener.requestFailed(errorMsg);
                    }
                });
    }
}
