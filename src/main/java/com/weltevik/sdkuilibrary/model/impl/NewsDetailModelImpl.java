/*
 * Sends the news-detail screen's network requests: loading an article, its recommendations and a
 * page of comments; posting, replying to and deleting comments; and toggling likes, follows and
 * collections on articles, comments, authors and tags. Each method follows one shape: read the
 * stored user token where the request needs it, build the call from NetworkManager.getCommonApi(),
 * run it on the RxJava IO scheduler, switch back to the Android main thread, and pass the outcome
 * to a DataObserver. That observer sends onNext to the listener's success method and error(msg) to
 * its failure method. Results come back only through the listener, and no method returns anything.
 */
package com.weltevik.sdkuilibrary.model.impl;

import com.weltevik.sdkuilibrary.baseComponent.BaseModelImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.INewsDetailContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.CommentDetailBean;
import com.weltevik.sdkuilibrary.model.bean.NewsDetailBean;
import com.weltevik.sdkuilibrary.model.bean.RecommendBean;
import com.weltevik.sdkuilibrary.networkAPI.NetworkManager;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The class declares no fields, so calls share no state here. Each method reads the token again
 * when it runs, which means a token saved or cleared between two calls is picked up by the next
 * one.
 */
public class NewsDetailModelImpl extends BaseModelImpl implements INewsDetailContract.INewsDetailModel {

    @Override
    public void getNewsDetail(String newsId, final INewsDetailContract.onGetNewsDetailListener listener) {
        // The token is read at call time from shared preferences under "user_utoken". If nothing
        // is stored, the empty default is used and the request is still sent, with the header made
        // of "Bearer " alone.
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        // subscribeOn(Schedulers.io()) keeps the HTTP request off the calling thread.
        // observeOn(mainThread) sits before subscribe so that onNext and error run on the UI
        // thread, where the listener may touch views; moving it after subscribe would leave the
        // callbacks on an IO thread.
        NetworkManager.getCommonApi()
                .getNewsDetail("Bearer " + token, newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<NewsDetailBean>() {
                    @Override
                    public void onNext(NewsDetailBean newsDetailBean) {
                        // The bean is handed over whole, and any unpacking of its fields is left
                        // to the listener.
                        listener.requestSuccess(newsDetailBean);
                    }

                    @Override
                    public void error(String msg) {
                        // The listener gets only the message string produced by DataObserver,
                        // never the Throwable, so it cannot tell failure types apart beyond that
                        // text.
                        listener.requestFailed(msg);
                    }
                });
    }

    @Override
    public void getRecommendList(String newsId, final INewsDetailContract.onGetRecommendListListener listener) {
        NetworkManager.getCommonApi()
                .getRecommendList(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<RecommendBean>() {
                    @Override
                    public void onNext(RecommendBean recommendBean) {
                        listener.requestSuccess(recommendBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.requestFailed(msg);
                    }
                });
    }

    @Override
    public void getCommentList(String newsId, int page, final INewsDetailContract.onGetCommentListListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .getCommentList("Bearer " + token, newsId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<CommentDetailBean>() {
                    @Override
                    public void onNext(CommentDetailBean commentDetailBean) {
                        listener.requestSuccess(commentDetailBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.requestFailed(msg);
                    }
                });
    }

    @Override
    public void comment(String materialId, String comment, final INewsDetailContract.onCommentListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .comment("Bearer " + token, materialId, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.commentSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.commentFailed(msg);
                    }
                });
    }

    @Override
    public void supportComment(String comment_id, final INewsDetailContract.onSupportCommentListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .supportComment("Bearer " + token, comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The name supportSuccess is also used by support(), but on a different
                        // listener type, so the compiler keeps the two paths apart.
                        listener.supportSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.supportFailed(msg);
                    }
                });
    }

    @Override
    public void cancelSupportComment(String comment_id, final INewsDetailContract.onCancelSupportCommentListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .cancelSupportComment("Bearer " + token, comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.cancelSupportSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.cancelSupportFailed(msg);
                    }
                });
    }

    @Override
    public void deleteComment(String comment_id, final INewsDetailContract.onDeleteCommentListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .deleteComment("Bearer " + token, comment_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.deleteSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.deleteFailed(msg);
                    }
                });
    }

    @Override
    public void followUser(String author_id, final INewsDetailContract.onFollowUserListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .followUser("Bearer " + token,author_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.followSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.followFailed(msg);
                    }
                });
    }

    /**
     * A reply needs both materialId and the comment_id it answers. The API takes them in that
     * order, followed by the text.
     */
    @Override
    public void replyComment(String materialId, String comment_id, String comment, final INewsDetailContract.onReplyCommentListener listener) {
        // The token is read just as in the other authenticated calls here. Because materialId,
        // comment_id and text are all Strings, swapping any two of them would still compile.
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .replyComment("Bearer " + token,materialId,comment_id,comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.replyCommentSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.replyCommentFailed(msg);
                    }
                });
    }

    @Override
    public void collect(String id, final INewsDetailContract.onCollectListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .collect("Bearer " + token,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.collectSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.collectFailed(msg);
                    }
                });
    }

    @Override
    public void support(String id, final INewsDetailContract.onSupportListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .support("Bearer " + token,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.supportSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.supportFailed(msg);
                    }
                });
    }

    @Override
    public void cancelFollowUser(String author_id, final INewsDetailContract.onCancelFollowUserListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .cancelFollowUser("Bearer " + token,author_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.cancelFollowSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.cancelFollowFailed(msg);
                    }
                });
    }

    @Override
    public void cancelCollect(String id, final INewsDetailContract.onCancelCollectListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .cancelCollect("Bearer " + token,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.cancelCollectSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.cancelCollectFailed(msg);
                    }
                });
    }

    @Override
    public void cancelSupport(String id, final INewsDetailContract.onCancelSupportListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .cancelSupport("Bearer " + token,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.cancelSupportSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.cancelSupportFailed(msg);
                    }
                });
    }

    @Override
    public void collectTag(String id, final INewsDetailContract.onCollectTagListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .collectTag("Bearer " + token,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.collectSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.collectFailed(msg);
                    }
                });
    }

    @Override
    public void cancelCollectTag(String id, final INewsDetailContract.onCancelCollectTagListener listener) {
        String token = SharedPreferenceUtils.getString(SDKApplication.getContext(), "user_utoken", "");
        NetworkManager.getCommonApi()
                .cancelCollectTag("Bearer " + token,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        listener.cancelCollectSuccess(baseBean);
                    }

                    @Override
                    public void error(String msg) {
                        listener.cancelCollectFailed(msg);
                    }
                });
    }
}
