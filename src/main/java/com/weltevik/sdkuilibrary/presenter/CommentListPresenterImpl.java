/*
 * Loads one page of comments through CommentListModelImpl. It hands the resulting CommentMsgBean
 * to the view's adapter, or shows the failure message as a short toast. Each call is independent:
 * nothing about earlier pages is kept here.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.widget.Toast;

import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ICommentListContract;
import com.weltevik.sdkuilibrary.model.bean.CommentMsgBean;
import com.weltevik.sdkuilibrary.model.impl.CommentListModelImpl;

public class CommentListPresenterImpl extends BasePresenterImpl<ICommentListContract.ICommentModel,ICommentListContract.ICommentView>
        implements ICommentListContract.ICommentPresenter {
    public CommentListPresenterImpl(ICommentListContract.ICommentView view) {
        super(view);
        // Creating the model in the constructor ties each presenter instance to its own
        // CommentListModelImpl.
        mModel = new CommentListModelImpl();
    }

    @Override
    public void getCommentListData(int page) {

        // The page number passes through unchanged and is not range-checked here, so the model
        // decides how a page such as 0 or a negative value is handled.
        mModel.getCommentListData(page, new ICommentListContract.onCommentListListener() {

            @Override
            public void requestSuccess(CommentMsgBean bean) {
                mView.setAdapterData(bean);
            }

            @Override
            public void requestFailed(String message) {
                // Failure produces only a toast; the adapter keeps whatever data it already had.
                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
