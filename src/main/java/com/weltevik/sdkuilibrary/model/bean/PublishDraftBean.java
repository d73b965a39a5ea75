/*
 * A mutable draft of a post. No getter or setter copies: the images and tags lists that the
 * getters return are the stored lists, so changing them changes the draft. Every field type must
 * stay serializable; String and ArrayList are.
 */
package com.weltevik.sdkuilibrary.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发布附属类：发布草稿。保存在 SharedPreferences 并通过 Intent 传递，所以可序列化
 */

public class PublishDraftBean implements Serializable {

    /**
     * The uid of the post being edited; null for a new post.
     */
    private String uid;
    private String title;
    private String content;
    /**
     * Null until setImages is called.
     */
    private ArrayList<String> images;
    /**
     * Tag names.
     */
    private ArrayList<String> tags;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }
}
