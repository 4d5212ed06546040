/*
 * Holds one selectable option that pairs a number string with an area label. Its isSelete flag
 * starts false and changes only through setSelete.
 */
package com.alvolio.music.modules.musicMap.bean;

public class AroundBean {
    private String number;
    private String area;
    private boolean isSelete=false;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isSelete() {
        return isSelete;
    }

    public void setSelete(boolean selete) {
        isSelete = selete;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
