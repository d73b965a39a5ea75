/*
 * Binds SettingActivity's seven view fields from the inflated root by id and type, and clears them
 * again on unbind. findRequiredViewAsType throws when an id is absent or its view has another
 * type, and names the field in the message. unbind may run only once, because it nulls target and
 * a second call throws.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltevik.sdkuilibrary.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
        target.mLl_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLl_back'", LinearLayout.class);
        target.mLl_wifi = Utils.findRequiredViewAsType(source, R.id.ll_wifi, "field 'mLl_wifi'", LinearLayout.class);
        target.mTv_wifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'mTv_wifi'", TextView.class);
        target.mLl_font_size = Utils.findRequiredViewAsType(source, R.id.ll_font_size, "field 'mLl_font_size'", LinearLayout.class);
        target.mTv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTv_size'", TextView.class);
        // The login-out field is bound to the ll_logout id, the same id onClick matches for
        // logout.
        target.mLl_loginout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'mLl_loginout'", LinearLayout.class);
    }

    /**
     * Subclasses that override unbind must call this version so the fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTv_title = null;
        target.mLl_back = null;
        target.mLl_wifi = null;
        target.mTv_wifi = null;
        target.mLl_font_size = null;
        target.mTv_size = null;
        target.mLl_loginout = null;

        this.target = null;
    }
}
