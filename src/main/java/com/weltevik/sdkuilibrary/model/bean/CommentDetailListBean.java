package com.weltevik.sdkuilibrary.model.bean;

import java.util.List;

/**
 * 评论附属类：文章的一条评论及其回复
 */

public class CommentDetailListBean {

    private int id;
    private int user_id;
    private String content;
    private String created_at;
    /**
     * 1 when the current user likes this comment.
     */
    private int liked;
    /**
     * Who wrote the comment; the same shape as a reply's author (id, avatar, nickname).
     */
    private ReplyDetailListBean.Author author;
    private List<ReplyDetailListBean> comments;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public ReplyDetailListBean.Author getAuthor() {
        return author;
    }

    public List<ReplyDetailListBean> getComments() {
        return comments;
    }

    public void setComments(List<ReplyDetailListBean> comments) {
        this.comments = comments;
    }
}
