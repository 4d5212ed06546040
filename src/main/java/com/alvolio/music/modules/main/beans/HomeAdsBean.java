/*
 * There are no setters, so the three values come only from reflective filling of the private
 * fields.
 */
package com.alvolio.music.modules.main.beans;

/**
 * 首页轮播广告：image_path 为图片，url 为点击后打开的页面
 */
public class HomeAdsBean {
    private int id;
    private String image_path;
    private String url;

    public int getId() {
        return id;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getUrl() {
        return url;
    }
}
