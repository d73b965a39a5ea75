package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.LabelBean;

/**
 * Label list contract. Fetching takes a type as well as a page, and cancelling a tag reports back
 * with a plain BaseBean and the tag.
 */
public interface ILabelListContract extends IBaseContract {
    interface ILabelView extends IBaseView {
        void setAdapterData(LabelBean data);
        /**
         * Receives the result of cancelCollectTag for tagId, which reaches it through
         * onCancelFocusTagListener.
         */
        void cancelFocusTagSuccess(BaseBean data, String tagId);
    }

    interface ILabelModel extends IBaseModel {
        void getLabelList(int type, int page, onGetLabelListListener listener);
        void cancelCollectTag(String tagId, onCancelFocusTagListener listener);
    }

    interface ILabelPresenter extends IBasePresenter {
        void getLabelList(int type, int page);
        void cancelCollectTag(String tagId);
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
