package com.weltevik.sdkuilibrary.model.bean;

/**
 * 消息附属类：收到的评论或回复
 */

public class CommentMsgListBean {

    private String nickname;
    private String publish;
    private String content;
    /**
     * Empty for a plain comment; for a reply it is my original comment.
     */
    private String comment_content;

    public String getNickname() {
        return nickname;
    }

    public String getPublish() {
        return publish;
    }

    public String getContent() {
        return content;
    }

    public String getComment_content() {
        return comment_content;
    }
}
