/*
 * One reply under a comment: its text and an Author. The reply's content and author have setters,
 * so a reply can be built in code. An Author's id and avatar can only come from the parsed
 * response, and setNickname is the only way to change an author after parsing.
 */
package com.weltevik.sdkuilibrary.model.bean;

/**
 * 评论附属类：一条评论下的回复
 */

public class ReplyDetailListBean {

    private String content;
    private Author author;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    /**
     * A comment's or reply's author. CommentDetailListBean.getAuthor() returns this type too.
     */
    public static class Author {

        private int id;
        private String avatar;
        private String nickname;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
