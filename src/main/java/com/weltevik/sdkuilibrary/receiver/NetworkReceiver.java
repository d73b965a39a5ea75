/*
 * Logs the network state string from NetworkUtils.getNetWorkState at info level, tagged with the
 * class name, each time this receiver gets a broadcast; nothing else happens.
 */
package com.weltevik.sdkuilibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltevik.sdkuilibrary.utils.LogUtils;
import com.weltevik.sdkuilibrary.utils.NetworkUtils;

public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i(TAG, NetworkUtils.getNetWorkState(context));
    }
}
