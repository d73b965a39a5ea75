/*
 * Fetches a page of the focus list from FocusListModelImpl. A NewsBean result is pushed into the
 * view's adapter, and an error message is shown as a short toast. Successive page loads share no
 * state in this class.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.widget.Toast;

import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.IFocusListContract;
import com.weltevik.sdkuilibrary.model.bean.NewsBean;
import com.weltevik.sdkuilibrary.model.impl.FocusListModelImpl;

public class FocusListPresenterImpl extends BasePresenterImpl<IFocusListContract.IFocusModel,IFocusListContract.IFocusView> implements IFocusListContract.IFocusPresenter {

    public FocusListPresenterImpl(IFocusListContract.IFocusView view) {
        super(view);
        mModel = new FocusListModelImpl();
    }

    @Override
    public void getFocusListData(int page) {

        // The page argument goes to the model unchanged; paging bounds are the model's concern.
        mModel.getFocusListData(page, new IFocusListContract.onFocusListListener() {
            @Override
            public void requestSuccess(NewsBean bean) {
                mView.setAdapterData(bean);
            }

            @Override
            public void requestFailed(String message) {
                // No view callback runs on failure, so any loading indicator in the view is not
                // cleared from here.
                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
