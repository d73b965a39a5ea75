/*
 * Drives a news detail screen: it forwards each view request to a NewsDetailModelImpl created in
 * the constructor and routes the model's callback back to the matching view setter. Requests that
 * fill the screen (the detail, the recommend list and a comment page) also call loadFailed on the
 * view when they fail. The comment, reply, like, follow, collect and tag actions only show a short
 * toast with the failure text. Sharing is separate: startShare builds a mini-program card and
 * hands it to the Umeng share SDK, which reports the outcome through shareListener as long toasts.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.INewsDetailContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.CommentDetailBean;
import com.weltevik.sdkuilibrary.model.bean.NewsDetailBean;
import com.weltevik.sdkuilibrary.model.bean.RecommendBean;
import com.weltevik.sdkuilibrary.model.impl.NewsDetailModelImpl;

public class NewsDetailPresenterImpl extends BasePresenterImpl<INewsDetailContract.INewsDetailModel,
        INewsDetailContract.INewsDetailView> implements INewsDetailContract.INewsDetailPresenter {
    /**
     * The model is created here, after the base constructor receives the view, and every request
     * method below goes through it; the view is the only way results reach the screen.
     */
    public NewsDetailPresenterImpl(INewsDetailContract.INewsDetailView iNewsView) {
        super(iNewsView);
        mModel = new NewsDetailModelImpl();
    }

    /**
     * One listener is shared by every share started from startShare. Its toasts take their context
     * from the view, not from SDKApplication as the request failures below do, so the view must
     * still supply a context when the share result arrives.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mView.getCtx(), R.string.share_success, Toast
                    .LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The message is the share_failed string with the throwable's message appended
            // directly, with no separator; a null message appends the text null.
            Toast.makeText(mView.getCtx(), mView.getCtx().getString(R.string.share_failed)
                    + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mView.getCtx(), R.string.share_cancel, Toast
                    .LENGTH_LONG).show();
        }
    };

    /**
     * Builds the share card from the arguments and sends it to the WEIXIN platform. The thumbnail
     * context and the Activity both come from mView.getCtx(), so that context must be an Activity
     * or the cast below throws ClassCastException.
     */
    @Override
    public void startShare(Context ctx, String url, String id, String title,
                           String description, String thumb) {
        UMImage image = new UMImage(mView.getCtx(), thumb);
        UMMin umMin = new UMMin(url);
        umMin.setThumb(image);
        umMin.setTitle(title);
        umMin.setDescription(description);
        // The page path carries the item id as its uid query value, e.g. id 42 gives
        // pages/item/item?uid=42; the id is appended as is, with no encoding.
        umMin.setPath("pages/item/item?uid=" + id);
        umMin.setUserName("MINI_PROGRAM_USER_NAME");
        // share() only starts the SDK flow; the result arrives later through shareListener, not as
        // a return value.
        new ShareAction((Activity) mView.getCtx()).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener)
                .share();
    }

    /**
     * Loads the article itself; on success the whole bean goes to setDetailData.
     */
    @Override
    public void getNewsDetail(String id) {
        mModel.getNewsDetail(id, new INewsDetailContract.onGetNewsDetailListener() {
            @Override
            public void requestSuccess(NewsDetailBean newsDetailBean) {
                mView.setDetailData(newsDetailBean);
            }

            @Override
            public void requestFailed(String fail) {
                // Failure toasts here use the application context, so they do not depend on the
                // view's context; loadFailed then tells the view, which the action requests
                // further down never do.
                Toast.makeText(SDKApplication.getContext(), fail, Toast.LENGTH_SHORT).show();
                mView.loadFailed();
            }
        });
    }

    @Override
    public void getRecommendList(String id) {
        // The recommend list is requested with the same article id and, like the detail, calls
        // loadFailed on failure, so the view may get loadFailed more than once for one screen.
        mModel.getRecommendList(id, new INewsDetailContract.onGetRecommendListListener() {
            @Override
            public void requestSuccess(RecommendBean recommendBean) {
                mView.setRecommendListData(recommendBean);
            }

            @Override
            public void requestFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
                mView.loadFailed();
            }
        });
    }

    /**
     * Fetches one page of comments for the article; page is passed through unchanged, so its
     * numbering is whatever the model expects.
     */
    @Override
    public void getCommentList(String id, int page) {
        mModel.getCommentList(id, page, new INewsDetailContract.onGetCommentListListener() {
            @Override
            public void requestSuccess(CommentDetailBean commentBean) {
                mView.setCommentListData(commentBean);
            }

            @Override
            public void requestFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
                mView.loadFailed();
            }
        });
    }

    /**
     * Posts a new comment; the server reply goes to setCommentData as a BaseBean, and a failure
     * only toasts, leaving the view unchanged.
     */
    @Override
    public void comment(String id, String content) {
        mModel.comment(id, content, new INewsDetailContract.onCommentListener() {
            @Override
            public void commentSuccess(BaseBean baseBean) {
                mView.setCommentData(baseBean);
            }

            @Override
            public void commentFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    /**
     * id and comment_id are passed to the model in that order, so swapping them here would send
     * the reply to the wrong target.
     */
    @Override
    public void replyComment(String id, String comment_id, String content) {
        mModel.replyComment(id, comment_id, content, new INewsDetailContract
                .onReplyCommentListener() {
            @Override
            public void replyCommentSuccess(BaseBean baseBean) {
                mView.setReplyCommentData(baseBean);
            }

            @Override
            public void replyCommentFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    /**
     * supportComment and cancelSupportComment act on a comment, while support and cancelSupport
     * further down use separate listeners and view setters; each pair answers through its own
     * setter.
     */
    @Override
    public void supportComment(String id) {
        mModel.supportComment(id, new INewsDetailContract
                .onSupportCommentListener() {
            @Override
            public void supportSuccess(BaseBean baseBean) {
                mView.setSupportCommentData(baseBean);
            }

            @Override
            public void supportFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void cancelSupportComment(String id) {
        mModel.cancelSupportComment(id, new INewsDetailContract
                .onCancelSupportCommentListener() {
            @Override
            public void cancelSupportSuccess(BaseBean baseBean) {
                mView.setCancelSupportCommentData(baseBean);
            }

            @Override
            public void cancelSupportFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void deleteComment(String id) {
        mModel.deleteComment(id, new INewsDetailContract
                .onDeleteCommentListener() {
            @Override
            public void deleteSuccess(BaseBean baseBean) {
                mView.setDeleteCommentData(baseBean);
            }

            @Override
            public void deleteFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The follow pair and the collect pair below each have their own success setter, so the view
     * learns which action a BaseBean answers by which setter is called.
     */
    @Override
    public void followUser(String id) {
        mModel.followUser(id, new INewsDetailContract
                .onFollowUserListener() {
            @Override
            public void followSuccess(BaseBean baseBean) {
                mView.setFollowUserData(baseBean);
            }

            @Override
            public void followFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void cancelFollowUser(String id) {
        mModel.cancelFollowUser(id, new INewsDetailContract
                .onCancelFollowUserListener() {
            @Override
            public void cancelFollowSuccess(BaseBean baseBean) {
                mView.setCancelFollowData(baseBean);
            }

            @Override
            public void cancelFollowFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void collect(String id) {
        mModel.collect(id, new INewsDetailContract
                .onCollectListener() {
            @Override
            public void collectSuccess(BaseBean baseBean) {
                mView.setCollectData(baseBean);
            }

            @Override
            public void collectFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void cancelCollect(String id) {
        mModel.cancelCollect(id, new INewsDetailContract
                .onCancelCollectListener() {
            @Override
            public void cancelCollectSuccess(BaseBean baseBean) {
                mView.setCancelCollectData(baseBean);
            }

            @Override
            public void cancelCollectFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The support result goes to setSupportData, distinct from setSupportCommentData above, even
     * though both take only an id.
     */
    @Override
    public void support(String id) {
        mModel.support(id, new INewsDetailContract
                .onSupportListener() {
            @Override
            public void supportSuccess(BaseBean baseBean) {
                mView.setSupportData(baseBean);
            }

            @Override
            public void supportFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void cancelSupport(String id) {
        mModel.cancelSupport(id, new INewsDetailContract
                .onCancelSupportListener() {
            @Override
            public void cancelSupportSuccess(BaseBean baseBean) {
                mView.setCancelSupportData(baseBean);
            }

            @Override
            public void cancelSupportFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Tag collection passes nothing to the view on success; only a failure is visible, as a toast.
     */
    @Override
    public void collectTag(String tagName) {
        mModel.collectTag(tagName, new INewsDetailContract.onCollectTagListener() {
            @Override
            public void collectSuccess(BaseBean baseBean) {

            }

            @Override
            public void collectFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Removing a tag follows the same pattern: only the failure text reaches the user.
     */
    @Override
    public void cancelCollectTag(String tagName) {
        mModel.cancelCollectTag(tagName, new INewsDetailContract.onCancelCollectTagListener() {
            @Override
            public void cancelCollectSuccess(BaseBean baseBean) {

            }

            @Override
            public void cancelCollectFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }
}
