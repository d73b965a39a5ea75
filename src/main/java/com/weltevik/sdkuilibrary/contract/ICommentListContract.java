/*
 * Declares the roles for a paged CommentMsgBean list. ICommentPresenter takes a page alone,
 * ICommentModel takes the page plus an onCommentListListener, and a successful result has the type
 * ICommentView.setAdapterData accepts.
 */
package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.CommentMsgBean;

public interface ICommentListContract extends IBaseContract {
    interface ICommentView extends IBaseView {
        void setAdapterData(CommentMsgBean data);
    }

    interface ICommentModel extends IBaseModel {
        void getCommentListData(int page, onCommentListListener listener);
    }

    interface ICommentPresenter extends IBasePresenter {
        void getCommentListData(int page);
    }

    interface onCommentListListener{
        void requestSuccess(CommentMsgBean data);
        void requestFailed(String message);
    }
}
