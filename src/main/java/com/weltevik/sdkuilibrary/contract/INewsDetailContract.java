/*
 * Gathers the post detail operations. It loads the post, its recommendations and a page of
 * comments, and it toggles collect, tag collect, support, comment support and follow, plus
 * commenting, replying and deleting. Every model method takes a listener with one success callback
 * carrying a bean and one failure callback carrying a message, and the presenter method of the
 * same name takes the same arguments without it. Loads return typed beans and actions return a
 * plain BaseBean. Most actions have a view setter, but collectTag and cancelCollectTag do not, and
 * startShare exists only on the presenter.
 */
package com.weltevik.sdkuilibrary.contract;

import android.content.Context;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.CommentDetailBean;
import com.weltevik.sdkuilibrary.model.bean.NewsDetailBean;
import com.weltevik.sdkuilibrary.model.bean.RecommendBean;

public interface INewsDetailContract extends IBaseContract {
    interface INewsDetailView extends IBaseView {
        void setDetailData(NewsDetailBean data);

        void setRecommendListData(RecommendBean data);

        void setCommentListData(CommentDetailBean data);

        void setCollectData(BaseBean data);

        void setCancelCollectData(BaseBean data);

        void setSupportData(BaseBean data);

        void setCancelSupportData(BaseBean data);

        void setReplyCommentData(BaseBean data);

        void setCommentData(BaseBean data);

        void setDeleteCommentData(BaseBean data);

        void setSupportCommentData(BaseBean data);

        void setCancelSupportCommentData(BaseBean data);

        void setFollowUserData(BaseBean data);

        void setCancelFollowData(BaseBean data);

        /**
         * Loading the post, its recommendations or a comment page failed.
         */
        void loadFailed();
    }

    interface INewsDetailModel extends IBaseModel {
        /**
         * The keys differ by target. Loads take a newsId, post actions take a materialId, comment
         * actions take a commentId, follow actions take a userId, and tag actions take a tag name.
         */
        void getNewsDetail(String newsId, onGetNewsDetailListener listener);

        void getRecommendList(String newsId, onGetRecommendListListener listener);

        /**
         * Comments arrive one page at a time as a CommentDetailBean, separate from the
         * NewsDetailBean that getNewsDetail loads.
         */
        void getCommentList(String newsId, int page, onGetCommentListListener listener);

        void collect(String materialId, onCollectListener listener);

        void cancelCollect(String materialId, onCancelCollectListener listener);

        void collectTag(String tagName, onCollectTagListener listener);

        void cancelCollectTag(String tagName, onCancelCollectTagListener listener);

        void support(String materialId, onSupportListener listener);

        void cancelSupport(String materialId, onCancelSupportListener listener);

        /**
         * replyComment sends a repliedId next to the materialId, while comment sends only the
         * materialId. Both carry the text as content.
         */
        void replyComment(String materialId, String repliedId, String content, onReplyCommentListener listener);

        void comment(String materialId, String content, onCommentListener listener);

        void deleteComment(String commentId, onDeleteCommentListener listener);

        void supportComment(String commentId, onSupportCommentListener listener);

        void cancelSupportComment(String commentId, onCancelSupportCommentListener listener);

        void followUser(String userId, onFollowUserListener listener);

        void cancelFollowUser(String userId, onCancelFollowUserListener listener);
    }

    interface INewsDetailPresenter extends IBasePresenter {
        void getNewsDetail(String newsId);

        void getRecommendList(String newsId);

        void getCommentList(String newsId, int page);

        void collect(String materialId);

        void cancelCollect(String materialId);

        void collectTag(String tagName);

        void cancelCollectTag(String tagName);

        void support(String materialId);

        void cancelSupport(String materialId);

        void replyComment(String materialId, String repliedId, String content);

        void comment(String materialId, String content);

        void deleteComment(String commentId);

        void supportComment(String commentId);

        void cancelSupportComment(String commentId);

        void followUser(String userId);

        void cancelFollowUser(String userId);

        /**
         * No model call or listener stands behind startShare. It needs an Android Context plus the
         * url, id, title, preview text and image strings.
         */
        void startShare(Context context, String sharedUrl, String sharedId, String sharedTitle, String previewContent, String sharedImage);
    }

    interface onGetNewsDetailListener {
        void requestSuccess(NewsDetailBean data);

        void requestFailed(String message);
    }

    interface onGetRecommendListListener {
        void requestSuccess(RecommendBean data);

        void requestFailed(String message);
    }

    interface onGetCommentListListener {
        void requestSuccess(CommentDetailBean data);

        void requestFailed(String message);
    }

    interface onCollectListener {
        void collectSuccess(BaseBean data);

        void collectFailed(String message);
    }

    interface onCancelCollectListener {
        void cancelCollectSuccess(BaseBean data);

        void cancelCollectFailed(String message);
    }

    /**
     * This interface has the same method names and signatures as onCollectListener. A single class
     * that implements both would have one collectSuccess and one collectFailed serving both calls,
     * with no way to tell them apart.
     */
    interface onCollectTagListener {
        void collectSuccess(BaseBean data);

        void collectFailed(String message);
    }

    /**
     * This interface matches onCancelCollectListener method for method, so the note on
     * onCollectTagListener applies here too.
     */
    interface onCancelCollectTagListener {
        void cancelCollectSuccess(BaseBean data);

        void cancelCollectFailed(String message);
    }

    interface onSupportListener {
        void supportSuccess(BaseBean data);

        void supportFailed(String message);
    }

    interface onCancelSupportListener {
        void cancelSupportSuccess(BaseBean data);

        void cancelSupportFailed(String message);
    }

    interface onReplyCommentListener {
        void replyCommentSuccess(BaseBean data);

        void replyCommentFailed(String message);
    }

    interface onCommentListener {
        void commentSuccess(BaseBean data);

        void commentFailed(String message);
    }

    interface onDeleteCommentListener {
        void deleteSuccess(BaseBean data);

        void deleteFailed(String message);
    }

    /**
     * The signatures are identical to onSupportListener, so one class that implements both would
     * receive post and comment support results in the same supportSuccess method.
     */
    interface onSupportCommentListener {
        void supportSuccess(BaseBean data);

        void supportFailed(String message);
    }

    /**
     * This interface matches onCancelSupportListener exactly, so the same collision applies when a
     * class implements both.
     */
    interface onCancelSupportCommentListener {
        void cancelSupportSuccess(BaseBean data);

        void cancelSupportFailed(String message);
    }

    interface onFollowUserListener {
        void followSuccess(BaseBean data);

        void followFailed(String message);
    }

    interface onCancelFollowUserListener {
        void cancelFollowSuccess(BaseBean data);

        void cancelFollowFailed(String message);
    }
}
