package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.LabelBean;

/**
 * Label list contract. Fetching takes a page and a page size, and cancelling a tag reports back
 * with a plain BaseBean and the tag.
 */
public interface ILabelListContract extends IBaseContract {
    interface ILabelView extends IBaseView {
        void setAdapterData(LabelBean data);
        /**
         * Receives the result of cancelCollectTag for tagName, which reaches it through
         * onCancelFocusTagListener.
         */
        void cancelFocusTagSuccess(BaseBean data, String tagName);
    }

    interface ILabelModel extends IBaseModel {
        void getLabelList(int page, int size, onGetLabelListListener listener);
        void cancelCollectTag(String tagName, onCancelFocusTagListener listener);
    }

    interface ILabelPresenter extends IBasePresenter {
        void getLabelList(int page, int size);
        void cancelCollectTag(String tagName);
    }

    interface onGetLabelListListener{
        void requestSuccess(LabelBean data);
        void requestFailed(String message);
    }

    interface onCancelFocusTagListener{
        void requestSuccess(BaseBean data);
        void requestFailed(String message);
    }
}
