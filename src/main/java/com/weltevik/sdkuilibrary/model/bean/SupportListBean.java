package com.weltevik.sdkuilibrary.model.bean;

/**
 * 支持附属类：收到的一条点赞（评论或文章）
 */

public class SupportListBean {

    private String nickname;
    private String publish;
    /**
     * Set when a comment was liked; otherwise post_title names the liked post.
     */
    private String comment_content;
    private String post_title;

    public String getNickname() {
        return nickname;
    }

    public String getPublish() {
        return publish;
    }

    public String getComment_content() {
        return comment_content;
    }

    public String getPost_title() {
        return post_title;
    }
}
