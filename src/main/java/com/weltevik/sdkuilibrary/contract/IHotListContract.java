/*
 * Gives a paged NewsBean list a view, model and presenter. The model answers getHotListData
 * through onHotListListener, whose success bean is the type IHotView.setAdapterData takes and
 * whose failure carries only a message.
 */
package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.NewsBean;

public interface IHotListContract extends IBaseContract {
    interface IHotView extends IBaseView {
        void setAdapterData(NewsBean data);
    }

    interface IHotModel extends IBaseModel {
        void getHotListData(int page, onHotListListener listener);
    }

    interface IHotPresenter extends IBasePresenter {
        void getHotListData(int page);
    }

    interface onHotListListener{
        void requestSuccess(NewsBean data);
        void requestFailed(String message);
    }
}
