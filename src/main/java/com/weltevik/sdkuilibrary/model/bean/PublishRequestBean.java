package com.weltevik.sdkuilibrary.model.bean;

import java.util.List;

/**
 * 发布附属类：发布/修改文章的请求体
 */

public class PublishRequestBean {

    private String title;
    private String content;
    private String cover;
    private String video;
    /**
     * Uploaded image paths, sent as a JSON array.
     */
    private List<String> images;
    /**
     * Tag ids from the tag upload.
     */
    private List<Integer> tags;
    /**
     * 1 allows comments, 0 does not. The JSON key is allow_comment.
     */
    private int allow_comment;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    public void setAllowComment(int allowComment) {
        this.allow_comment = allowComment;
    }
}
