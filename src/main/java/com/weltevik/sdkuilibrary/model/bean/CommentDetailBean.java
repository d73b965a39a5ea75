/*
 * Adds to BaseBean a single list of CommentDetailListBean entries, exposed through getData and
 * replaced whole by setData.
 */
package com.weltevik.sdkuilibrary.model.bean;

import java.util.List;

/**
 * 评论附属类：评论详情列表数据
 */

public class CommentDetailBean extends BaseBean{

    private List<CommentDetailListBean> data;

    public List<CommentDetailListBean> getData() {
        return data;
    }

    public void setData(List<CommentDetailListBean> data) {
        this.data = data;
    }
}
