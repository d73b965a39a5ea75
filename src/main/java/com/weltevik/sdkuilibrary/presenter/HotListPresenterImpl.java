/*
 * Loads one page of the hot list through HotListModelImpl. It delivers the NewsBean to the view's
 * adapter on success and shows a short toast on failure. It follows the same request-and-route
 * pattern as the other list presenters, with no state kept between calls.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.widget.Toast;

import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.IHotListContract;
import com.weltevik.sdkuilibrary.model.bean.NewsBean;
import com.weltevik.sdkuilibrary.model.impl.HotListModelImpl;

public class HotListPresenterImpl extends BasePresenterImpl<IHotListContract.IHotModel,IHotListContract.IHotView>
        implements IHotListContract.IHotPresenter {

    public HotListPresenterImpl(IHotListContract.IHotView view) {
        super(view);
        mModel = new HotListModelImpl();
    }

    @Override
    public void getHotListData(int page) {

        // Each call starts a fresh request; earlier pages are not cached or merged here.
        mModel.getHotListData(page, new IHotListContract.onHotListListener() {
            @Override
            public void requestSuccess(NewsBean bean) {
                mView.setAdapterData(bean);
            }

            @Override
            public void requestFailed(String message) {
                // The message from the model is shown as it is, with no fallback text.
                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
