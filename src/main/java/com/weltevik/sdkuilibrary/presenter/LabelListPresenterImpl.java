/*
 * Loads pages of labels and cancels a followed tag, both through LabelListModelImpl. A page result
 * goes to the view's adapter, and a cancelled tag is reported back with its name. Both failures
 * show only a toast.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.widget.Toast;

import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ILabelListContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.LabelBean;
import com.weltevik.sdkuilibrary.model.impl.LabelListModelImpl;

public class LabelListPresenterImpl extends BasePresenterImpl<ILabelListContract.ILabelModel,ILabelListContract.ILabelView> implements ILabelListContract.ILabelPresenter {

    public LabelListPresenterImpl(ILabelListContract.ILabelView view) {
        super(view);
        mModel = new LabelListModelImpl();
    }

    @Override
    public void getLabelList(int page, int size) {

        // Both page and size go through unchanged. The model alone defines how many items a page
        // holds and what out-of-range values do.
        mModel.getLabelList(page, size, new ILabelListContract.onGetLabelListListener() {

            @Override
            public void requestSuccess(LabelBean labelBean) {
                mView.setAdapterData(labelBean);
            }

            @Override
            public void requestFailed(String message) {
                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void cancelCollectTag(final String tagName) {

        // The view hears only of success, through cancelFocusTagSuccess with the raw BaseBean and
        // the tag. On failure only a toast appears.
        mModel.cancelCollectTag(tagName, new ILabelListContract.onCancelFocusTagListener() {
            @Override
            public void requestSuccess(BaseBean baseBean) {
                // Passing tagName back lets the view find the item to update without the BaseBean
                // having to carry the name.
                mView.cancelFocusTagSuccess(baseBean, tagName);
            }

            @Override
            public void requestFailed(String message) {
                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
