/*
 * Adds a SupportListBean list to BaseBean; getData returns whatever list setData last stored, or
 * null if none was set.
 */
package com.weltevik.sdkuilibrary.model.bean;

import java.util.List;

/**
 * 支持附属类：支持数据
 */

public class SupportBean extends BaseBean {

    private List<SupportListBean> data;

    public List<SupportListBean> getData() {
        return data;
    }

    public void setData(List<SupportListBean> data) {
        this.data = data;
    }
}
