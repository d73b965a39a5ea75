package com.weltevik.sdkuilibrary.model.bean;

import java.util.List;

/**
 * 内容附属类：我的内容、个人主页的文章列表
 */

public class ContentBean extends BaseBean {

    /**
     * Stays null until set; check it before iterating the posts.
     */
    private List<ContentListBean> data;

    public List<ContentListBean> getData() {
        return data;
    }
}
