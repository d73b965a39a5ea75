/*
 * One of the user's own posts, read from the server response. There are no setters, so every field
 * comes from Gson, which NetworkManager sets up and which fills the fields from JSON keys of the
 * same names. A key missing from the response leaves an int at 0 and a String or the tags list at
 * null.
 */
package com.weltevik.sdkuilibrary.model.bean;

import java.util.List;

/**
 * 内容附属类：一篇自己发布的文章
 */

public class ContentListBean {

    private int id;
    /**
     * The post's key, as used in /api/post/{post_uid}.
     */
    private String uid;
    private int type;
    private String title;
    private String content;
    private String cover;
    private String video;
    /**
     * Comma-separated image paths.
     */
    private String images;
    private int version;
    private int status;
    private String created_at;
    private int allow_comment;
    private String publish;
    /**
     * Null when the response has no tags key; check it before iterating.
     */
    private List<TagsEntity> tags;

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getVideo() {
        return video;
    }

    public String getImages() {
        return images;
    }

    public int getVersion() {
        return version;
    }

    public int getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getAllow_comment() {
        return allow_comment;
    }

    public String getPublish() {
        return publish;
    }

    public List<TagsEntity> getTags() {
        return tags;
    }

    /**
     * Each tag object carries only its name here.
     */
    public static class TagsEntity {

        private String name;

        public String getName() {
            return name;
        }
    }
}
