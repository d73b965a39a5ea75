/*
 * Sends the network requests for a user's profile page: loading the profile, listing what the user
 * has published under a chosen tab, and following or unfollowing the user. Each method builds its
 * call from NetworkManager.getCommonApi(), runs it on the RxJava IO scheduler and delivers the
 * result on the Android main thread through a DataObserver. That observer forwards onNext to the
 * listener's success method and error(msg) to its failure method. The token is read from shared
 * preferences on every authenticated call, and nothing is kept between calls.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.IPersonalHomePageContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.ContentBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PersonalHomePageModelImpl extends BaseModelImpl implements IPersonalHomePageContract.IPersonalHomePageModel {

    @Override
    public void getUserInfo(String authorId, final IPersonalHomePageContract.onGetUserInfoListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .getUserInfo("Bearer " + token, authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        listener.requestSuccess(userInfoBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.requestFailed(msg);
                    }
                });
    }

    @Override
    public void getPublishList(int tab, String authorId, final IPersonalHomePageContract.onGetPublishListListener listener) {
        NetworkManager.getCommonApi()
                .getUserPublishListData(authorId,tab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<ContentBean>() {
                    @Override
                    public void onNext(ContentBean contentBean) {
                        // The ContentBean is forwarded whole, and the listener decides how to show
                        // it for the tab it asked for.
                        listener.requestSuccess(contentBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.requestFailed(msg);
                    }
                });
    }

    @Override
    public void followUser(String id, final IPersonalHomePageContract.onFollowUserListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .followUser("Bearer " + token,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.followSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.followFailed(msg);
                    }
                });
    }

    @Override
    public void cancelFollowUser(String id, final IPersonalHomePageContract.onCancelFollowUserListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .cancelFollowUser("Bearer " + token,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.cancelFollowSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.cancelFollowFailed(msg);
                    }
                });
    }
}
