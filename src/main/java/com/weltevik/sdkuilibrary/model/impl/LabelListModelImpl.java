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
     * Fetches one page of tags in category_id with the stored token. Both callbacks arrive on the
     * main thread.
     */
    @Override
    public void getLabelList(int category_id, int nextPage, final ILabelListContract.onGetLabelListListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");

        NetworkManager.getCommonApi().getTagListData("Bearer " + token, category_id, nextPage)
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
     * Removes the tag with tag_id for the current token. Success carries only a BaseBean, with no
     * tag list.
     */
    @Override
    public void cancelCollectTag(String tag_id, final ILabelListContract.onCancelFocusTagListener listener) {
        //token令牌
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        // The token is read just before the request, so it reflects the latest saved login.
        NetworkManager.getCommonApi().cancelCollectTag("Bearer " + token, tag_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean value) {
                        listener.requestSuccess(value);
                    }

                    @Override
                    public void error(String errorMsg) {
                        listener.requestFailed(errorMsg);
                    }
                });
    }
}
