/*
 * Runs the publish flow in steps. uploadFile sends the chosen files as one multipart request and
 * passes the returned url to the view's uploadLabel. Label uploads then collect tag ids, and once
 * as many ids have arrived as setLabelLength announced, the view's publish is called with them.
 * publish and updatePublish send the finished request bean. setLabelLength must come before a
 * batch's uploadLabel calls, since it resets the collected ids and sets the target count.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.widget.Toast;

import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.IPublishUploadContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.PublishRequestBean;
import com.weltevik.sdkuilibrary.model.bean.UploadLabelBean;
import com.weltevik.sdkuilibrary.model.impl.PublishUploadModelImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PublishUploadPresenterImpl extends BasePresenterImpl<IPublishUploadContract.IPublishModel,
        IPublishUploadContract.IPublishView> implements IPublishUploadContract.IPublishPresenter {
    /**
     * Both fields are static, so every instance shares them; creating another presenter replaces
     * the list and drops ids collected so far.
     */
    private static List<Integer> mTagIds;
    private static int mLabelLength;

    public PublishUploadPresenterImpl(IPublishUploadContract.IPublishView view) {
        super(view);
        mModel = new PublishUploadModelImpl();
        mTagIds = new ArrayList<>();
    }

    @Override
    public void setLabelLength(int length) {
        // Each batch of label uploads starts here, so ids from an earlier batch are dropped.
        mTagIds.clear();
        mLabelLength = length;
    }

    @Override
    public void uploadFile(String type, List<String> filePaths) {
        // Each path becomes one multipart part, in the order the paths come. An empty path list
        // still sends an upload, with no parts.
        Map<String, RequestBody> requestBodyMap = new LinkedHashMap<>();
        for (String path : filePaths) {
            File file = new File(path);
            // The file is not read here; the body streams it when the request is written, so a
            // missing path fails then, not in this loop.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The key joins the field name file[] and a filename taken from the file, e.g.
            // /sdcard/a/photo.jpg gives file[]";filename="photo.jpg. Two paths with the same file
            // name give the same key, so the later body replaces the earlier one while keeping the
            // first position.
            requestBodyMap.put("file[]\";filename=\"" + file.getName(), requestBody);
        }
        mModel.uploadFile(type, requestBodyMap, new IPublishUploadContract.onUploadFileListener() {
            @Override
            public void uploadFileSuccess(String url) {
                // The url goes back to the view; nothing here calls uploadLabel, so the next step
                // is up to the view.
                mView.uploadLabel(url);
            }

            @Override
            public void uploadFileFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void uploadLabel(String label) {
        mModel.uploadLabel(label, new IPublishUploadContract.onUploadLabelListener() {
            @Override
            public void uploadLabelSuccess(UploadLabelBean.DataEntity bean) {
                // Ids are stored in the order the uploads complete. A failed upload adds no id, so
                // the count cannot reach mLabelLength and publish is not called until the next batch.
                mTagIds.add(bean.getTag_id());
                // Publish once every label has been uploaded
                if (mTagIds.size() == mLabelLength) {
                    // The view receives the shared list itself, not a copy, and the next
                    // setLabelLength call empties it. With a length of 0 the size is at least 1
                    // after any add, so this branch is never reached.
                    mView.publish(mTagIds);
                }
            }

            @Override
            public void uploadLabelFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void publish(PublishRequestBean requestBean) {
        mModel.publish(requestBean, new IPublishUploadContract.onPublishListener() {
            @Override
            public void publishSuccess(BaseBean baseBean) {
                mView.publishSuccess(baseBean);
            }

            @Override
            public void publishFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void updatePublish(PublishRequestBean requestBean, String id) {
        // Sends the same kind of bean as publish, plus the id of the item to change, and reports
        // through updateSuccess instead of publishSuccess.
        mModel.updatePublish(requestBean, id, new IPublishUploadContract.onUpdatePublishListener() {
            @Override
            public void updateSuccess(BaseBean baseBean) {
                mView.updateSuccess(baseBean);
            }

            @Override
            public void updateFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
