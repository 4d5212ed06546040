/*
 * There are no setters or constructor, so the four values arrive only through reflective filling,
 * and any of them may be null.
 */
package com.alvolio.music.modules.main.beans;

/**
 * 网页通过 js 传来的分享内容
 */
public class ShareBean {
    private String title;
    private String content;
    private String url;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }
}
