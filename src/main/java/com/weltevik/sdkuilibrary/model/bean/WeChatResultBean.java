package com.weltevik.sdkuilibrary.model.bean;

/**
 * 登录附属类：微信登录的返回
 */

public class WeChatResultBean extends BaseBean {

    /**
     * The user token; later requests send it in the Authorization header.
     */
    private String utoken;

    public String getUtoken() {
        return utoken;
    }
}
