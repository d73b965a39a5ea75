/*
 * A write-only request body for WeChat login, with eleven String fields, one setter each and no
 * getters. Gson writes the fields under their own names, so those names must match the keys the
 * login server expects. Every value, gender and expires_in included, is sent as text. A field left
 * unset is null, and Gson's defaults omit it from the JSON.
 */
package com.weltevik.sdkuilibrary.model.bean;

/**
 * 登录附属类：微信登录请求体，字段取自微信授权结果
 */

public class WeChatLoginBean {

    private String unionid;
    private String openid;
    private String name;
    private String gender;
    private String language;
    private String city;
    private String province;
    private String country;
    private String iconurl;
    private String expiration;
    private String expires_in;

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }
}
