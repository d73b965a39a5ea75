/*
 * Adds a RecommendListBean list to BaseBean, stored as given by setData and returned as that same
 * reference by getData.
 */
package com.weltevik.sdkuilibrary.model.bean;

import java.util.List;

/**
 * 文章附属类：推荐数据
 */

public class RecommendBean extends BaseBean {


    private List<RecommendListBean> data;

    public List<RecommendListBean> getData() {
        return data;
    }

    public void setData(List<RecommendListBean> data) {
        this.data = data;
    }
}
