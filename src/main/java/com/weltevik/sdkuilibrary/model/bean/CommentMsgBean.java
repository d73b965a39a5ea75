/*
 * Adds a CommentMsgListBean list to BaseBean; CommentListModelImpl receives this type from its
 * comment list request.
 */
package com.weltevik.sdkuilibrary.model.bean;

import java.util.List;

/**
 * 评论附属类：评论列表数据
 */

public class CommentMsgBean extends BaseBean{

    private List<CommentMsgListBean> data;

    public List<CommentMsgListBean> getData() {
        return data;
    }

    public void setData(List<CommentMsgListBean> data) {
        this.data = data;
    }
}
