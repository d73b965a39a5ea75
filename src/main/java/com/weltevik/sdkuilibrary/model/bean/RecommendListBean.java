/*
 * One related post, read from JSON keys of the same names. With no setters, a key missing from the
 * response leaves its field null.
 */
package com.weltevik.sdkuilibrary.model.bean;

/**
 * 文章附属类：一篇相关推荐
 */

public class RecommendListBean {

    /**
     * The post's key, as used in /api/post/{post_uid}.
     */
    private String uid;
    private String title;
    private String video;
    private String cover;
    /**
     * Comma-separated image paths.
     */
    private String images;

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getCover() {
        return cover;
    }

    public String getImages() {
        return images;
    }
}
