/*
 * Describes one sticker package keyed by name, so two packages reported under the same name share
 * one stored row. Only name, tag, zip and downType are columns. png, gifTabRes, check and
 * hasLocalGif are transient and come back as null, 0 or false after a load from the database, so
 * they must be filled again from the server reply or the local files.
 */
package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;

/**
 * A GIF sticker package from getExpressionPackage, kept in IM_DB by name. tag prefixes its GIF
 * names, zip is the pack to download; downType 0 not loaded, 1 loading, 2 loaded, 3 failed.
 * png holds the preview and tab icons.
 */
public class PackageBean {

    @Id
    @NoAutoIncrement
    private String name;
    private String tag;
    private String zip;
    /**
     * Persisted, so a download state survives restarts. A package left at 1 when the app stops
     * stays marked as loading until the value is rewritten.
     */
    private int downType;
    @Transient
    private PngBean png;
    //面板里固定的 tab 图标（表情、收藏），不存库
    @Transient
    private int gifTabRes;
    @Transient
    private boolean check;
    @Transient
    private boolean hasLocalGif;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public PngBean getPng() {
        return png;
    }

    public void setPng(PngBean png) {
        this.png = png;
    }

    public int getGifTabRes() {
        return gifTabRes;
    }

    public void setGifTabRes(int gifTabRes) {
        this.gifTabRes = gifTabRes;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isHasLocalGif() {
        return hasLocalGif;
    }

    public void setHasLocalGif(boolean hasLocalGif) {
        this.hasLocalGif = hasLocalGif;
    }

    /**
     * Plain holder of three image addresses as strings. It is never stored itself, because the png
     * field that holds it is transient.
     */
    public static class PngBean {
        private String big;
        private String yes;
        private String no;

        public String getBig() {
            return big;
        }

        public void setBig(String big) {
            this.big = big;
        }

        public String getYes() {
            return yes;
        }

        public void setYes(String yes) {
            this.yes = yes;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }
    }
}
