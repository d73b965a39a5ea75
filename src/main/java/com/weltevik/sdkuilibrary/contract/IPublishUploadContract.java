/*
 * Covers uploading files and a label, then publishing a new post or updating one identified by
 * materialId. The presenter's uploadFile takes a type and a list of strings, while the model's
 * version takes the type with a map of okhttp RequestBody parts, so the model never sees the list.
 * Upload results come back as a String or an UploadLabelBean.DataEntity, and publish and update
 * results come back as a BaseBean.
 */
package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.PublishRequestBean;
import com.weltevik.sdkuilibrary.model.bean.UploadLabelBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IPublishUploadContract extends IBaseContract {
    interface IPublishModel extends IBaseModel {
        void uploadFile(String type, Map<String, RequestBody> files, onUploadFileListener listener);

        void uploadLabel(String label, onUploadLabelListener listener);

        void publish(PublishRequestBean bean, onPublishListener listener);

        void updatePublish(PublishRequestBean bean, String materialId, onUpdatePublishListener listener);
    }

    interface IPublishPresenter extends IBasePresenter {
        void uploadFile(String type, List<String> list);

        void uploadLabel(String label);

        void publish(PublishRequestBean bean);

        /**
         * setLabelLength exists only on the presenter, with no model call or listener behind it.
         */
        void setLabelLength(int length);

        void updatePublish(PublishRequestBean bean, String materialId);
    }

    interface IPublishView extends IBaseView {
        /**
         * Gets what the file upload answered: the uploaded paths, comma-separated.
         */
        void uploadLabel(String url);

        /**
         * publish receives a list of integers, a type that none of this contract's listener
         * callbacks deliver.
         */
        void publish(List<Integer> list);

        void publishSuccess(BaseBean data);

        void updateSuccess(BaseBean data);
    }

    interface onUploadFileListener {
        void uploadFileSuccess(String data);

        void uploadFileFailed(String message);
    }

    interface onUploadLabelListener {
        void uploadLabelSuccess(UploadLabelBean.DataEntity data);

        void uploadLabelFailed(String message);
    }

    interface onPublishListener {
        void publishSuccess(BaseBean data);

        void publishFailed(String message);
    }

    interface onUpdatePublishListener {
        void updateSuccess(BaseBean data);

        void updateFailed(String message);
    }
}
