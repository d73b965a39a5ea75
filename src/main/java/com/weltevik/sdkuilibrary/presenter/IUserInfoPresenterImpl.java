/*
 * Handles two profile updates through UserInfoModelImpl: uploading an avatar file as a multipart
 * body, and sending the edited user-info entity. Both failures show a toast and then call the
 * view's uploadFailed. Success of the avatar upload gives the view only the returned file name.
 * The view's uploadUserInfo is a separate call from this presenter's uploadUserInfo.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.widget.Toast;

import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.IUserInfoContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.model.impl.UserInfoModelImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IUserInfoPresenterImpl extends BasePresenterImpl<IUserInfoContract.IUserInfoModel,IUserInfoContract.IUserInfoView>
        implements IUserInfoContract.IUserInfoPresenter {

    public IUserInfoPresenterImpl(IUserInfoContract.IUserInfoView view) {
        super(view);
        mModel = new UserInfoModelImpl();
    }

    @Override
    public void uploadAvatar(String type,String filePath) {
        // The map holds exactly one entry, keyed by a string that embeds the file's name. For a
        // path /sdcard/a.jpg the key becomes file";filename="a.jpg, which closes a quoted part
        // name and adds a filename attribute.
        Map<String,RequestBody> map = new HashMap<>();
        // The file is not checked for existence here; a null path makes the File constructor throw
        // NullPointerException before any request starts.
        File file = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"),file);
        map.put("file\";filename=\""+file.getName(),requestFile);
        mModel.uploadAvatar(type, map, new IUserInfoContract.onUploadAvatarListener() {
            @Override
            public void uploadSuccess(String fileName) {
                // Only the file name is passed on; the view decides what to do with it next.
                mView.uploadUserInfo(fileName);
            }

            @Override
            public void uploadFailed(String message) {
                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
                mView.uploadFailed();
            }
        });

    }

    @Override
    public void uploadUserInfo(UserInfoBean.DataEntity userInfo) {

        mModel.uploadUserInfo(userInfo, new IUserInfoContract.onUploadUserInfoListener() {
            @Override
            public void uploadSuccess(BaseBean userInfoBean) {
                mView.uploadSuccess(userInfoBean);
            }

            @Override
            public void uploadFailed(String message) {
                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
                // The toast comes before uploadFailed, so the message shows even if the view then
                // closes.
                mView.uploadFailed();
            }
        });
    }

}
