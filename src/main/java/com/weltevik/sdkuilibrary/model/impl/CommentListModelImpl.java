/*
 * Requests one page of comment messages using the token saved in shared preferences, then passes
 * the resulting CommentMsgBean or the failure text to the listener. subscribeOn moves the request
 * to an IO worker, and observeOn returns both outcomes to the main thread.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ICommentListContract;
import com.weltevik.sdkuilibrary.model.bean.CommentMsgBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentListModelImpl extends BaseModelImpl implements ICommentListContract.ICommentModel {

    @Override
    public void getCommentListData(int nextPage, final ICommentListContract.onCommentListListener listener) {

        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");

        // The header value is the scheme word, one space, then the token. nextPage is passed
        // through untouched, so page numbering is whatever the caller supplies.
        NetworkManager.getCommonApi().getCommentListData("Bearer " + token, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<CommentMsgBean>() {
                    @Override
                    public void onNext(CommentMsgBean value) {
                        listener.requestSuccess(value);
                    }

                    @Override
                    public void error(String errorMsg) {
                        listener.requestFailed(errorMsg);
                    }
                });
    }
}
