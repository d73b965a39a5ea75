/*
 * Profile response: error comes from BaseBean and the profile is in data. The outer class is
 * Serializable through BaseBean. DataEntity implements Serializable itself, because a
 * non-serializable data field would make writing the whole bean fail with
 * NotSerializableException.
 */
package com.weltevik.sdkuilibrary.model.bean;

import java.io.Serializable;

/**
 * 用户附属类：用户信息。保存在 SharedPreferences 并通过 Intent 传递，所以可序列化
 */

public class UserInfoBean extends BaseBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Also the body of PUT /api/user/info.
     */
    public static class DataEntity implements Serializable {

        /**
         * There is no setter, so an edited profile keeps the user_id it was parsed with, and that
         * id is sent back in the PUT body.
         */
        private int user_id;
        private String nickname;
        private String avatar;
        /**
         * 0 unknown, 1 male, 2 female.
         */
        private int sex;
        private String sign;
        /**
         * 0 is an ordinary user, who may not publish.
         */
        private int role;
        /**
         * 1 when the current user follows this user.
         */
        private int followed;

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Nickname, avatar, sex and sign are the only profile fields with setters; role and
         * user_id stay as parsed.
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public int getRole() {
            return role;
        }

        public int getFollowed() {
            return followed;
        }

        public void setFollowed(int followed) {
            this.followed = followed;
        }
    }
}
