/*
 * Backs a teacher list with follow buttons: pages come from TeacherListModelImpl and go to
 * setAdapterData, while followUser and cancelFollowUser report through their own view setters.
 * Every failure only shows a short toast with the text from the model; the view gets no failure
 * call.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.widget.Toast;

import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ITeacherListContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.TeacherBean;
import com.weltevik.sdkuilibrary.model.impl.TeacherListModelImpl;

public class TeacherListPresenterImpl extends BasePresenterImpl<ITeacherListContract.ITeacherModel,
        ITeacherListContract.ITeacherView> implements ITeacherListContract.ITeacherPresenter {

    public TeacherListPresenterImpl(ITeacherListContract.ITeacherView view) {
        super(view);
        mModel = new TeacherListModelImpl();
    }

    /**
     * The page number is passed through unchanged and each loaded TeacherBean is given to the view
     * whole; the presenter keeps no record of earlier pages.
     */
    @Override
    public void getTeacherListData(int page) {
        mModel.getTeacherListData(page, new ITeacherListContract.onTeacherListListener() {
            @Override
            public void requestSuccess(TeacherBean bean) {
                mView.setAdapterData(bean);
            }

            @Override
            public void requestFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void followUser(String id) {
        mModel.followUser(id, new ITeacherListContract.onFollowUserListener() {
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

    /**
     * The unfollow result goes to setCancelFollowUserData, a different name from the
     * setCancelFollowData the other presenters use, because each view contract declares its own
     * setter.
     */
    @Override
    public void cancelFollowUser(String id) {
        mModel.cancelFollowUser(id, new ITeacherListContract.onCancelFollowUserListener() {
            @Override
            public void cancelFollowSuccess(BaseBean baseBean) {
                mView.setCancelFollowUserData(baseBean);
            }

            @Override
            public void cancelFollowFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }
}
