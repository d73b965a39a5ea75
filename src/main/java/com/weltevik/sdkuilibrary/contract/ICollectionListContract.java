/*
 * Declares the view, model and presenter roles for a paged list of NewsBean results. The presenter
 * takes only a page, while the model also needs an onCollectionListListener whose success bean is
 * the type setAdapterData accepts.
 */
package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.NewsBean;

public interface ICollectionListContract extends IBaseContract {
    interface ICollectionView extends IBaseView {
        void setAdapterData(NewsBean data);
    }

    interface ICollectionModel extends IBaseModel {
        void getCollectionListData(int page, onCollectionListListener listener);
    }

    interface ICollectionPresenter extends IBasePresenter {
        void getCollectionListData(int page);
    }

    interface onCollectionListListener{
        void requestSuccess(NewsBean data);
        void requestFailed(String message);
    }
}
