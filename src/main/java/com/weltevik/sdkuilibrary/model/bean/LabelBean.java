/*
 * Response whose data array holds tag names; null when absent.
 */
package com.weltevik.sdkuilibrary.model.bean;

/**
 * 标签附属类：关注的标签名
 */

public class LabelBean extends BaseBean {

    private String[] data;

    public String[] getData() {
        return data;
    }
}
