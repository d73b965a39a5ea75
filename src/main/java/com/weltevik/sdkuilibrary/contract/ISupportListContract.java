/*
 * Declares a paged SupportBean list in view, model and presenter roles. The model's
 * getSupportListData reports through onSupportListListener, whose success bean is exactly what
 * ISupportView.setAdapterData takes, and a failure carries only a message.
 */
package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.SupportBean;

public interface ISupportListContract extends IBaseContract {
    interface ISupportView extends IBaseView {
        void setAdapterData(SupportBean data);
    }

    interface ISupportModel extends IBaseModel {
        void getSupportListData(int page, onSupportListListener listener);
    }

    interface ISupportPresenter extends IBasePresenter {
        void getSupportListData(int page);
    }

    interface onSupportListListener{
        void requestSuccess(SupportBean data);
        void requestFailed(String message);
    }
}
