/*
 * Fetches one page of the collection list through CollectionListModelImpl and routes the outcome.
 * A NewsBean on success goes straight to the view's adapter, and a failure message becomes a short
 * toast. The class declares no fields of its own and relies on the inherited model and view.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.widget.Toast;

import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ICollectionListContract;
import com.weltevik.sdkuilibrary.model.bean.NewsBean;
import com.weltevik.sdkuilibrary.model.impl.CollectionListModelImpl;

public class CollectionListPresenterImpl extends BasePresenterImpl<ICollectionListContract.ICollectionModel,ICollectionListContract.ICollectionView>
        implements ICollectionListContract.ICollectionPresenter {

    public CollectionListPresenterImpl(ICollectionListContract.ICollectionView view) {
        super(view);
        // The model is assigned in the constructor, after super(view), so it exists before
        // getCollectionListData can be called on this instance.
        mModel = new CollectionListModelImpl();
    }

    @Override
    public void getCollectionListData(int page) {

        mModel.getCollectionListData(page, new ICollectionListContract.onCollectionListListener() {
            @Override
            public void requestSuccess(NewsBean bean) {
                mView.setAdapterData(bean);
            }

            @Override
            public void requestFailed(String message) {
                // On failure the view is not told at all. The toast uses the application context,
                // so it does not depend on the view still being attached.
                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
