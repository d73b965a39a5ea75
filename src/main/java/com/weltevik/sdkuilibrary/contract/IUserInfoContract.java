/*
 * Edits the user profile. The avatar goes up as okhttp RequestBody parts and comes back as a
 * String. The view's uploadUserInfo takes an avatarUrl string. The profile is then sent as a
 * UserInfoBean.DataEntity and returns a BaseBean for uploadSuccess. The presenter takes a single
 * avatar path, while the model needs the parts map.
 */
package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;

import java.util.Map;

import okhttp3.RequestBody;

public interface IUserInfoContract extends IBaseContract {
    interface IUserInfoView extends IBaseView {
        void uploadUserInfo(String avatarUrl);

        void uploadSuccess(BaseBean data);

        /**
         * The avatar or the profile upload failed; the screen stays, with the edits kept.
         */
        void uploadFailed();
    }

    interface IUserInfoModel extends IBaseModel {
        void uploadAvatar(String type, Map<String, RequestBody> files, onUploadAvatarListener listener);

        void uploadUserInfo(UserInfoBean.DataEntity info, onUploadUserInfoListener listener);
    }

    interface IUserInfoPresenter extends IBasePresenter {
        void uploadAvatar(String type, String avatarPath);

        void uploadUserInfo(UserInfoBean.DataEntity info);
    }

    interface onUploadAvatarListener{
        void uploadSuccess(String data);
        void uploadFailed(String message);
    }

    /**
     * Its callback names are the same as those of onUploadAvatarListener. A class that implements
     * both gets two uploadSuccess overloads, one for String and one for BaseBean, but only one
     * uploadFailed(String) for both failures.
     */
    interface onUploadUserInfoListener{
        void uploadSuccess(BaseBean data);
        void uploadFailed(String message);
    }
}
