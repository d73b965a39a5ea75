/*
 * Adds a NewsListBean list to BaseBean; the hot, focus and collection list requests each deliver
 * this type.
 */
package com.weltevik.sdkuilibrary.model.bean;

import java.util.List;

/**
 * 文章附属类：最热、收藏、关注列表等数据
 */

public class NewsBean extends BaseBean{

    private List<NewsListBean> data;

    public List<NewsListBean> getData() {
        return data;
    }

    public void setData(List<NewsListBean> data) {
        this.data = data;
    }
}
