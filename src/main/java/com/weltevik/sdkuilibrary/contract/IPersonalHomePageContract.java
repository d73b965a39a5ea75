/*
 * Drives a user's personal page: the profile and the paged published content, both looked up by
 * userId, plus following and unfollowing that user. Each model call adds a listener whose success
 * bean feeds a view setter. A UserInfoBean goes to setUserInfo, a ContentBean goes to
 * setAdapterData, and a BaseBean goes to the follow setters.
 */
package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.ContentBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;

public interface IPersonalHomePageContract extends IBaseContract {
    interface IPersonalHomePageView extends IBaseView {
        void setUserInfo(UserInfoBean data);

        void setAdapterData(ContentBean data);

        void setFollowUserData(BaseBean data);

        void setCancelFollowData(BaseBean data);
    }

    interface IPersonalHomePageModel extends IBaseModel {
        void getUserInfo(String userId, onGetUserInfoListener listener);

        /**
         * The page comes before the userId here, which is the reverse of the detail screen's
         * getCommentList(newsId, page).
         */
        void getPublishList(int page, String userId, onGetPublishListListener listener);

        void followUser(String userId, onFollowUserListener listener);

        void cancelFollowUser(String userId, onCancelFollowUserListener listener);
    }

    interface IPersonalHomePagePresenter extends IBasePresenter {
        void getUserInfo(String userId);

        void getPublishList(int page, String userId);

        void followUser(String userId);

        void cancelFollowUser(String userId);
    }


    /**
     * This is a separate nested type from ILoginContract's onGetUserInfoListener, which names its
     * callbacks getUserInfoSuccess and getUserInfoFailed.
     */
    interface onGetUserInfoListener {
        void requestSuccess(UserInfoBean data);

        void requestFailed(String message);
    }

    interface onGetPublishListListener {
        void requestSuccess(ContentBean data);

        void requestFailed(String message);
    }

    interface onFollowUserListener {
        void followSuccess(BaseBean data);

        void followFailed(String message);
    }

    interface onCancelFollowUserListener {
        void cancelFollowSuccess(BaseBean data);

        void cancelFollowFailed(String message);
    }
}
