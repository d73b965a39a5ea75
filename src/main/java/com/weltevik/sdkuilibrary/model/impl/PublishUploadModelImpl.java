/*
 * Sends the requests behind publishing content: uploading a file, submitting a label, creating a
 * new publication and updating an existing one. The two upload calls send no token, while publish
 * and updatePublish read it from shared preferences. Each call runs on the RxJava IO scheduler and
 * delivers its result on the Android main thread through a DataObserver. On success the two upload
 * paths pass the listener a single value taken from the response, the other two pass the whole
 * bean, and every failure is passed on as a message string.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.IPublishUploadContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.PublishRequestBean;
import com.weltevik.sdkuilibrary.model.bean.UploadFileBean;
import com.weltevik.sdkuilibrary.model.bean.UploadLabelBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class PublishUploadModelImpl extends BaseModelImpl implements IPublishUploadContract.IPublishModel {

    @Override
    public void uploadFile(String type, Map<String, RequestBody> mapRequest, final IPublishUploadContract.onUploadFileListener listener) {
        NetworkManager.getCommonApi()
                .uploadFile(type, mapRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<UploadFileBean>() {
                    @Override
                    public void onNext(UploadFileBean uploadFileBean) {
                        // Only getFilename() reaches the listener, so the caller presumably keeps
                        // that name for the publish request, and other fields of the response are
                        // dropped.
                        listener.uploadFileSuccess(uploadFileBean.getFilename());
                    }

                    @Override
                    public void error(String msg) {
                        listener.uploadFileFailed(msg);
                    }
                });
    }

    @Override
    public void uploadLabel(String label, final IPublishUploadContract.onUploadLabelListener listener) {
        NetworkManager.getCommonApi()
                .uploadLabel(label)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<UploadLabelBean>() {
                    @Override
                    public void onNext(UploadLabelBean uploadLabelBean) {
                        // Only getData() is passed on, and the rest of UploadLabelBean is not
                        // visible to the listener.
                        listener.uploadLabelSuccess(uploadLabelBean.getData());
                    }

                    @Override
                    public void error(String msg) {
                        listener.uploadLabelFailed(msg);
                    }
                });

    }

    @Override
    public void publish(final PublishRequestBean bean, final IPublishUploadContract.onPublishListener listener) {
        // Unlike the other models in this package, the token is passed as stored, with no "Bearer
        // " prefix added here.
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken","");
        NetworkManager.getCommonApi()
                .publish(token, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The whole BaseBean reaches the listener, which must read any status
                        // fields itself.
                        listener.publishSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.publishFailed(msg);
                    }
                });
    }

    /**
     * The API takes the bean before materialId, which matches this method's own parameter order.
     */
    @Override
    public void updatePublish(final PublishRequestBean bean, String materialId, final IPublishUploadContract.onUpdatePublishListener listener) {
        // As in publish(), the token goes to the API without the "Bearer " prefix.
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken","");
        NetworkManager.getCommonApi()
                .updatePublish(token, bean,materialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // An update reports through updateSuccess/updateFailed, separate from the
                        // publish callbacks, even though the request body is the same
                        // PublishRequestBean type.
                        listener.updateSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.updateFailed(msg);
                    }
                });
    }
}
