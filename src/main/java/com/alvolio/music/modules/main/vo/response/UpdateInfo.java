/*
 * Plain holder of update details, built either in one call or empty and then filled field by
 * field.
 */
package com.alvolio.music.modules.main.vo.response;

public class UpdateInfo {

    public String number;
    public String url;
    public String contents;
    public int time;

    public UpdateInfo(String number, String url, String contents, int time) {
        this.number = number;
        this.url = url;
        this.contents = contents;
        this.time = time;
    }

    public UpdateInfo() {
    }
}
