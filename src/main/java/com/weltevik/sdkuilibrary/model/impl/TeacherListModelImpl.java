/*
 * Runs the paged follow-list request and the follow and unfollow requests through the shared
 * CommonAPI. Each method reads the stored user token, sends it as a Bearer Authorization header,
 * runs the request on the RxJava io scheduler and delivers the outcome on the Android main thread.
 * Nothing is kept between calls, so the three methods can be called in any order, and each one
 * reports only to the listener passed into it.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ITeacherListContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.TeacherBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TeacherListModelImpl extends BaseModelImpl implements ITeacherListContract.ITeacherModel {
    @Override
    public void getTeacherListData(int page, final ITeacherListContract.onTeacherListListener listener) {
        // The token is read from shared preferences under "user_utoken" on every call; if none is
        // stored, the default "" leaves the header as just "Bearer ".
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        // subscribeOn moves the network call off the caller's thread, and observeOn makes both
        // listener callbacks run on the main thread, so the listener may update views directly.
        NetworkManager.getCommonApi()
                .getTeacherListData("Bearer " + token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<TeacherBean>() {
                    @Override
                    public void error(String errorMsg) {
                        // error receives only a message string, so the listener never sees the
                        // underlying exception.
                        listener.requestFailed(errorMsg);
                    }

                    @Override
                    public void onNext(TeacherBean teacherBean) {
                        listener.requestSuccess(teacherBean);
                    }
                });
    }

    @Override
    public void followUser(String userID, final ITeacherListContract.onFollowUserListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        // Follow and unfollow use the same /api/follow/{user_id} path with POST and DELETE, and
        // the userID goes into the URL path, not the body.
        NetworkManager.getCommonApi()
                .followUser("Bearer " + token, userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void error(String errorMsg) {
                        listener.followFailed(errorMsg);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.followSuccess(baseBean);
                    }
                });
    }

    @Override
    public void cancelFollowUser(String userID, final ITeacherListContract.onCancelFollowUserListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .cancelFollowUser("Bearer " + token, userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void error(String errorMsg) {
                        listener.cancelFollowFailed(errorMsg);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.cancelFollowSuccess(baseBean);
                    }
                });
    }
}
