/*
 * Structured message payload for plain content. type defaults to 0 unless it is passed explicitly.
 */
package com.alvolio.music.modules.im.beans;

public class SimpleData extends BaseData{

    public String content;

    public SimpleData(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public SimpleData(String content) {
        this.type =0;
        this.content = content;
    }

    public SimpleData() {
        this.type = 0;
    }
}
