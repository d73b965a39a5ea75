/*
 * Handles two settings actions, removing a device and logging out, by calling SettingModelImpl and
 * reporting either success to the view or a short toast with the failure text.
 */
package com.weltevik.sdkuilibrary.presenter;

import android.widget.Toast;

import com.weltevik.sdkuilibrary.baseComponent.BasePresenterImpl;
import com.weltevik.sdkuilibrary.baseComponent.SDKApplication;
import com.weltevik.sdkuilibrary.contract.ISettingContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.DeviceInfoBean;
import com.weltevik.sdkuilibrary.model.impl.SettingModelImpl;

public class SettingPresenterImpl extends BasePresenterImpl<ISettingContract.ISettingModel,
        ISettingContract.ISettingView> implements ISettingContract.ISettingPresenter {

    public SettingPresenterImpl(ISettingContract.ISettingView view) {
        super(view);
        mModel = new SettingModelImpl();
    }

    @Override
    public void deleteDevice(DeviceInfoBean bean) {
        mModel.deleteDevice(bean, new ISettingContract.onDeleteDeviceListener() {
            @Override
            public void deleteDeviceSuccess(BaseBean baseBean) {
                // The server's BaseBean is dropped here and the view is only told the deletion
                // succeeded, whereas logoutSuccess below receives the bean.
                mView.deleteDeviceSuccess();
            }

            @Override
            public void deleteDeviceFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void logout() {
        mModel.logout(new ISettingContract.onLogoutListener() {
            @Override
            public void logoutSuccess(BaseBean baseBean) {
                mView.logoutSuccess(baseBean);
            }

            // A failed logout only toasts, so the view stays as it was and the user may retry.
            @Override
            public void logoutFailed(String fail) {
                Toast.makeText(SDKApplication.getContext(), fail, Toast
                        .LENGTH_SHORT).show();
            }
        });
    }
}
