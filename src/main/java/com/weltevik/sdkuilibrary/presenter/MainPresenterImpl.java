/*
 * Fetches the current user's info through MainModelImpl with no arguments and passes the
 * UserInfoBean to the view. A failure shows the message as a short toast and leaves the view
 * unchanged. Which user is meant is left to the model.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.widget.Toast;

import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.IMainContract;
import com.weltevik.sdkuilibrary.model.bean.UserInfoBean;
import com.weltevik.sdkuilibrary.model.impl.MainModelImpl;

public class MainPresenterImpl extends BasePresenterImpl<IMainContract.IMainModel,IMainContract.IMainView>
        implements IMainContract.IMainPresenter {

    public MainPresenterImpl(IMainContract.IMainView view) {
        super(view);
        mModel = new MainModelImpl();
    }

    @Override
    public void getUserInfo() {

        // Unlike the login presenter's getUserInfo, no token is passed here.
        mModel.getUserInfo(new IMainContract.onGetUserInfoListener() {
            @Override
            public void requestSuccess(UserInfoBean bean) {
                mView.setUserInfo(bean);
            }

            @Override
            public void requestFailed(String message) {
                // No view callback follows the toast, so the view keeps any user info it already
                // shows.
                Toast.makeText(SDKApplication.getContext(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }

}
