/*
 * Splits a paged NewsBean list into view, model and presenter interfaces. The presenter's
 * getFocusListData takes just a page, and the model's version adds the onFocusListListener that
 * returns a bean or a message.
 */
package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.NewsBean;

public interface IFocusListContract extends IBaseContract {
    interface IFocusView extends IBaseView {
        void setAdapterData(NewsBean data);
    }

    interface IFocusModel extends IBaseModel {
        void getFocusListData(int page, onFocusListListener listener);
    }

    interface IFocusPresenter extends IBasePresenter {
        void getFocusListData(int page);
    }

    interface onFocusListListener{
        void requestSuccess(NewsBean data);
        void requestFailed(String message);
    }
}
