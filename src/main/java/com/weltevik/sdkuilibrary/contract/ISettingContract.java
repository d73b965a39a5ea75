/*
 * Handles logout and device removal, each through a model call with its own success and failure
 * listener. logoutSuccess passes its BaseBean on to the view. The view's deleteDeviceSuccess has
 * no parameter for the BaseBean that onDeleteDeviceListener delivers. deleteDevice takes the same
 * DeviceInfoBean type as the login contract's registerDevice.
 */
package com.weltevik.sdkuilibrary.contract;

import com.weltevik.sdkuilibrary.baseComponent.IBaseContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.DeviceInfoBean;

public interface ISettingContract extends IBaseContract {
    interface ISettingView extends IBaseView {
        void logoutSuccess(BaseBean data);
        void deleteDeviceSuccess();
    }

    interface ISettingModel extends IBaseModel {
        void logout(onLogoutListener listener);
        void deleteDevice(DeviceInfoBean info,onDeleteDeviceListener listener);
    }

    interface ISettingPresenter extends IBasePresenter {
        void logout();
        void deleteDevice(DeviceInfoBean info);
    }

    interface onLogoutListener{
        void logoutSuccess(BaseBean data);
        void logoutFailed(String message);
    }

    interface onDeleteDeviceListener{
        void deleteDeviceSuccess(BaseBean data);
        void deleteDeviceFailed(String message);
    }
}
