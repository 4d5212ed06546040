/*
 * Holds one selectable sort option: a sortCode string, its sortType label and an isSelete flag.
 * The flag starts false and changes only through setSelete.
 */
package com.alvolio.music.modules.musicMap.bean;

public class SortBean {
    private String sortCode;
    private String sortType;
    private boolean isSelete=false;

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public boolean isSelete() {
        return isSelete;
    }

    public void setSelete(boolean selete) {
        isSelete = selete;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
