/*
 * Attaches the saved login token to a paged content request and forwards the resulting
 * ContentBean, or an error message, to the supplied listener. The work is split across threads:
 * the call runs on Schedulers.io() and results are delivered on the Android main thread.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.IContentListContract;
import com.weltevik.sdkuilibrary.model.bean.ContentBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ContentListModelImpl extends BaseModelImpl implements IContentListContract.IContentModel {

    /**
     * Fetches one page of the user's content.
     */
    @Override
    public void getContentList(int page, final IContentListContract.onGetContentListListener listener) {

        // The token is looked up fresh each time under user_utoken, falling back to an empty
        // string, so a request is still sent when no login has been saved.
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");

        NetworkManager.getCommonApi().getContentListData("Bearer " + token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<ContentBean>() {
                    @Override
                    public void onNext(ContentBean value) {
                        listener.requestSuccess(value);
                    }

                    @Override
                    public void error(String errorMsg) {
                        listener.requestFailed(errorMsg);
                    }
                });

    }
}
