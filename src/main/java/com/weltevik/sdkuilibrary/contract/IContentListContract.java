/*
 * Sets out a paged ContentBean list in view, model and presenter roles. The model's getContentList
 * reports through onGetContentListListener with either the bean, which matches the view's
 * setAdapterData, or a failure message.
 */
package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.ContentBean;

public interface IContentListContract extends IBaseContract {
    interface IContentView extends IBaseView {
        void setAdapterData(ContentBean data);
    }

    interface IContentModel extends IBaseModel {
        void getContentList(int page, onGetContentListListener listener);
    }

    interface IContentPresenter extends IBasePresenter {
        void getContentList(int page);
    }

    interface onGetContentListListener{
        void requestSuccess(ContentBean data);
        void requestFailed(String message);
    }
}
