// Stands in for the Umeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA (not served).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
