/*
 * A write-only request body whose field names are the JSON keys. Gson's default skips null fields,
 * so a setter that is never called leaves its key out of the JSON.
 */
package com.weltevik.sdkuilibrary.model.bean;

/**
 * 设备附属类：注册/删除推送设备的请求体
 */

public class DeviceInfoBean {

    private String device_token;
    /**
     * "android".
     */
    private String device_type;
    /**
     * The push platform, "umeng".
     */
    private String platform;

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
