/*
 * Loads pages of a support list: getSupportListData passes the page number to
 * SupportListModelImpl, and the resulting SupportBean goes to the view's setAdapterData. A failure
 * shows a short toast only, so the view is not told that a page failed to load.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.widget.Toast;

import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ISupportListContract;
import com.weltevik.sdkuilibrary.model.bean.SupportBean;
import com.weltevik.sdkuilibrary.model.impl.SupportListModelImpl;

public class SupportListPresenterImpl extends BasePresenterImpl<ISupportListContract.ISupportModel,
        ISupportListContract.ISupportView> implements ISupportListContract.ISupportPresenter {

    public SupportListPresenterImpl(ISupportListContract.ISupportView view) {
        super(view);
        mModel = new SupportListModelImpl();
    }

    @Override
    public void getSupportListData(int page) {
        mModel.getSupportListData(page, new ISupportListContract.onSupportListListener() {
            @Override
            public void requestSuccess(SupportBean bean) {
                mView.setAdapterData(bean);
            }

            @Override
            public void requestFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }
}
