/*
 * Response of a post's detail: error comes from BaseBean, and data holds the post, its author's
 * name and avatar, and the current user's followed, liked and favorite flags. Gson fills the
 * fields from JSON keys of the same names. The setters change the avatar, the cover and the three
 * flags in place on the held object, so what is shown can be updated without a new request.
 */
package com.weltevik.sdkuilibrary.model.bean;

/**
 * 文章附属类：文章详情
 */

public class NewsDetailBean extends BaseBean {

    /**
     * Null when the response has no data key; check it before reading.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Title, desc, content, tag and images have no setters, so they only ever hold what the
     * response carried.
     */
    public static class DataEntity {

        /**
         * The author's id, a String here (parsed to an int by the caller).
         */
        private String user_id;
        private String username;
        private String avatar;
        private String title;
        private String desc;
        /**
         * HTML or plain text.
         */
        private String content;
        /**
         * Publish time as display text.
         */
        private String publish;
        private String cover;
        private String video;
        /**
         * Comma-separated image paths.
         */
        private String images;
        /**
         * ";"-separated tag names.
         */
        private String tag;
        /**
         * followed, liked and favorite are 1 when set for the current user.
         */
        private int followed;
        private int liked;
        private int favorite;

        /**
         * Null when the key is absent, so the caller must check it before parsing.
         */
        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getContent() {
            return content;
        }

        public String getPublish() {
            return publish;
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

        public String getImages() {
            return images;
        }

        public String getTag() {
            return tag;
        }

        public int getFollowed() {
            return followed;
        }

        /**
         * Changes only this object; the server's value stays as it was until the post is fetched
         * again.
         */
        public void setFollowed(int followed) {
            this.followed = followed;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public int getFavorite() {
            return favorite;
        }

        public void setFavorite(int favorite) {
            this.favorite = favorite;
        }
    }
}
