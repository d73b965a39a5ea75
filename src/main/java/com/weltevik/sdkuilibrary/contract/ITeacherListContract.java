/*
 * Pairs a paged TeacherBean list with follow and unfollow actions keyed by userId. The list result
 * goes to setAdapterData. Each follow action returns a BaseBean through its own listener, and that
 * bean goes to setFollowUserData or setCancelFollowUserData.
 */
package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.TeacherBean;

public interface ITeacherListContract extends IBaseContract {
    interface ITeacherView extends IBaseView {
        void setAdapterData(TeacherBean data);

        void setFollowUserData(BaseBean data);

        void setCancelFollowUserData(BaseBean data);
    }

    interface ITeacherModel extends IBaseModel {
        void getTeacherListData(int page, onTeacherListListener listener);

        void followUser(String userId, onFollowUserListener listener);

        void cancelFollowUser(String userId, onCancelFollowUserListener listener);
    }

    interface ITeacherPresenter extends IBasePresenter {
        void getTeacherListData(int page);

        void followUser(String userId);

        void cancelFollowUser(String userId);
    }

    interface onTeacherListListener {
        void requestSuccess(TeacherBean data);

        void requestFailed(String message);
    }

    /**
     * This interface has the same signatures as the follow listeners in the detail and personal
     * page contracts, but it is a separate nested type. An object that implements one does not
     * satisfy the others.
     */
    interface onFollowUserListener {
        void followSuccess(BaseBean data);

        void followFailed(String message);
    }

    interface onCancelFollowUserListener {
        void cancelFollowSuccess(BaseBean data);

        void cancelFollowFailed(String message);
    }
}
