/*
 * Requests one page of content items from ContentListModelImpl and forwards the ContentBean to the
 * view's adapter. Errors are shown as a short toast with no view callback, so the view cannot tell
 * a failed page from one still loading.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.widget.Toast;

import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.IContentListContract;
import com.weltevik.sdkuilibrary.model.bean.ContentBean;
import com.weltevik.sdkuilibrary.model.impl.ContentListModelImpl;

public class ContentListPresenterImpl extends BasePresenterImpl<IContentListContract.IContentModel,IContentListContract.IContentView>
        implements IContentListContract.IContentPresenter {

    public ContentListPresenterImpl(IContentListContract.IContentView view) {
        super(view);
        // The model is created here rather than injected, so tests cannot swap it without
        // subclassing.
        mModel = new ContentListModelImpl();
    }

    @Override
    public void getContentList(int page) {
        // One new listener is created per call. Overlapping requests each deliver to the same view
        // in whatever order the model completes them.
        mModel.getContentList(page, new IContentListContract.onGetContentListListener() {

            @Override
            public void requestSuccess(ContentBean contentBean) {
                mView.setAdapterData(contentBean);
            }

            @Override
            public void requestFailed(String message) {
                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
