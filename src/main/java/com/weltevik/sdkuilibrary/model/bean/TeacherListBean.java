/*
 * One followed user, read from the response. Only avatar and followed can be changed after
 * parsing. A missing key leaves an int at 0 and a String at null, so a missing gender reads as 0,
 * unknown.
 */
package com.weltevik.sdkuilibrary.model.bean;

/**
 * 关注附属类：一个关注的用户
 */

public class TeacherListBean {

    /**
     * The user's id.
     */
    private int id;
    private String avatar;
    private String nickname;
    /**
     * 1 when the current user follows this user.
     */
    private int followed;
    /**
     * 0 unknown, 1 male, 2 female.
     */
    private int gender;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public int getGender() {
        return gender;
    }
}
