/*
 * One post in a list, with every field held as a String. Every field has a setter, so an item can
 * be built in code as well as parsed. Only uid, title, desc, cover, video, images and tag have
 * getters; id, type, version, status, created_at, allow_comment and publish can be set but not
 * read back through this class.
 */
package com.weltevik.sdkuilibrary.model.bean;

/**
 * 文章附属类：列表中的一篇文章
 */

public class NewsListBean {

    /**
     * Every value is a String, also the numeric ones. uid is the post's key, tag is
     * ";"-separated names and images is ","-separated paths.
     */
    private String id;
    private String uid;
    private String type;
    private String title;
    private String desc;
    private String cover;
    private String video;
    private String images;
    private String version;
    private String status;
    private String created_at;
    private String allow_comment;
    private String publish;
    private String tag;

    /**
     * There is no getter for id, so uid is the only key that can be read back from an item.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setAllow_comment(String allow_comment) {
        this.allow_comment = allow_comment;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    /**
     * This is the raw ";"-joined string. Splitting it into names is left to the caller, and a
     * missing key stays null.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
