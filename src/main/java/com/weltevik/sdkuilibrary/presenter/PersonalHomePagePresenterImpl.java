/*
 * Backs a personal home page. The constructor creates a PersonalHomePageModelImpl, and each method
 * passes its arguments to the matching model call. A success bean is sent to the view; otherwise a
 * short toast shows the failure text. No method here tells the view that a request failed, so the
 * view only learns of successes.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.widget.Toast;

import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.IPersonalHomePageContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.ContentBean;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.model.impl.PersonalHomePageModelImpl;

public class PersonalHomePagePresenterImpl extends BasePresenterImpl<IPersonalHomePageContract
        .IPersonalHomePageModel, IPersonalHomePageContract.IPersonalHomePageView> implements
        IPersonalHomePageContract.IPersonalHomePagePresenter {

    public PersonalHomePagePresenterImpl(IPersonalHomePageContract.IPersonalHomePageView view) {
        super(view);
        mModel = new PersonalHomePageModelImpl();
    }

    /**
     * Loads the profile for one user id; the resulting UserInfoBean goes to setUserInfo.
     */
    @Override
    public void getUserInfo(String id) {
        mModel.getUserInfo(id, new IPersonalHomePageContract.onGetUserInfoListener() {
            @Override
            public void requestSuccess(UserInfoBean userInfoBean) {
                mView.setUserInfo(userInfoBean);
            }

            @Override
            public void requestFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The argument order is page then id, the reverse of getCommentList in the news detail
     * presenter; each page's ContentBean goes to setAdapterData as delivered.
     */
    @Override
    public void getPublishList(int page, String id) {
        mModel.getPublishList(page, id, new IPersonalHomePageContract.onGetPublishListListener() {
            @Override
            public void requestSuccess(ContentBean contentBean) {
                mView.setAdapterData(contentBean);
            }

            @Override
            public void requestFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Follow and unfollow answer through different view setters, so the view can tell which
     * request a BaseBean belongs to.
     */
    @Override
    public void followUser(String id) {
        mModel.followUser(id, new IPersonalHomePageContract.onFollowUserListener() {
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
        mModel.cancelFollowUser(id, new IPersonalHomePageContract.onCancelFollowUserListener() {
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
}
