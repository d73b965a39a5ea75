/*
 * Keeps the application context in a static field and, in onCreate, registers with the push
 * service. On success the device token is stored in SharedPreferences under "device_token"; on
 * failure the service's two reason strings are only logged. getContext returns null until onCreate
 * has run, so code that calls it earlier gets no context.
 */
package com.weltevik.sdkuilibrary.baseComponent;

import android.app.Application;
import android.content.Context;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.weltevik.sdkuilibrary.utils.LogUtils;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

public class SDKApplication extends Application {
    private static final String TAG = "SDKApplication";
    private static Context sContext;

    /**
     * The application context, set in onCreate.
     */
    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before registering, so the success callback, which may run later, finds a
        // context to write the token with.
        sContext = getApplicationContext();
        // The push service's device token is what login and logout send as "device_token".
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SharedPreferenceUtils.putString(sContext, "device_token", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.i(TAG, "push register failed: " + s + " " + s1);
            }
        });
    }
}
