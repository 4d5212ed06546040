/*
 * Answer holding correct values and groups of options, each option with media strings and an int.
 * Its Parcel constructor restores only BaseAnswer's fields.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;

import java.util.List;

/**
 * 柏拉图类型解析
 */

public class LigatureAnswer extends BaseAnswer {

    protected LigatureAnswer(Parcel in) {
        super(in);
    }

    public List<String> correct;
    public List<List<OptionsBean>> options;

    public static class OptionsBean{
        public String video;
        public String text;
        public String image;
        public String audio;
        public int progerss;
    }
}
