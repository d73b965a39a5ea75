/*
 * Sends the avatar upload and profile update requests through CommonAPI, each on the RxJava io
 * scheduler, with results delivered on the Android main thread to the listener given for that
 * call. The avatar upload reports back only the stored file's name. The profile update sends the
 * stored user token as a Bearer header and reports the whole response bean.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.IUserInfoContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.UploadFileBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class UserInfoModelImpl extends BaseModelImpl implements IUserInfoContract.IUserInfoModel {
    /**
     * No Authorization header is sent here. The type becomes the "type" query parameter, and each
     * map entry becomes one multipart part named by its key.
     */
    @Override
    public void uploadAvatar(String type, Map<String, RequestBody> avatarFile, final IUserInfoContract.onUploadAvatarListener listener) {
        NetworkManager.getCommonApi()
                .uploadFile(type, avatarFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<UploadFileBean>() {
                    @Override
                    public void error(String errorMsg) {
                        listener.uploadFailed(errorMsg);
                    }

                    @Override
                    public void onNext(UploadFileBean uploadFileBean) {
                        // Only the filename from the upload response reaches the listener; the
                        // other fields of the bean are dropped here.
                        listener.uploadSuccess(uploadFileBean.getFilename());
                    }
                });
    }

    @Override
    public void uploadUserInfo(UserInfoBean.DataEntity userInfo, final IUserInfoContract.onUploadUserInfoListener listener) {
        // Read fresh on every call, so a token saved after login is picked up without recreating
        // this model; a missing token yields the header "Bearer ".
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        // The whole entity becomes the PUT request body of /api/user/info.
        NetworkManager.getCommonApi()
                .uploadUserInfo("Bearer " + token, userInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void error(String errorMsg) {
                        listener.uploadFailed(errorMsg);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.uploadSuccess(baseBean);
                    }
                });
    }
}
