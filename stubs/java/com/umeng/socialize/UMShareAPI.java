// Stands in for the Umeng share SDK's com.umeng.socialize.UMShareAPI (not served): WeChat sign-in
// always succeeds with the stand-in's one WeChat account; nothing leaves the device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** onStart now, then onComplete with the account once the main thread is free again. */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> data = new HashMap<>();
        data.put("uid", "standin-unionid");
        data.put("unionid", "standin-unionid");
        data.put("openid", "standin-openid");
        data.put("name", "微信测试用户");
        data.put("gender", "男");
        data.put("language", "zh_CN");
        data.put("city", "深圳");
        data.put("province", "广东");
        data.put("country", "中国");
        data.put("iconurl", "/img/avatar_wx.png");
        data.put("expiration", "1893456000000");
        data.put("expires_in", "7200");
        data.put("accessToken", "standin-access-token");
        data.put("access_token", "standin-access-token");
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onComplete(platform, UMAuthListener.ACTION_AUTHORIZE, data));
    }

    /** The real SDK reads the WeChat app's answer here; the stand-in has none to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
