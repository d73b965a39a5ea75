package com.weltevik.sdkuilibrary.baseComponent;

import android.content.Context;

/**
 * Base of every screen contract. The screen contracts extend this and use the three member
 * interfaces unqualified.
 */
public interface IBaseContract {
    interface IBaseView {
        /**
         * The screen's Activity (presenters cast it to Activity for share and login).
         */
        Context getCtx();
    }

    interface IBaseModel {
    }

    interface IBasePresenter {
    }
}
