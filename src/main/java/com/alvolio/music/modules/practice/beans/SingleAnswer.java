package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;

import java.util.List;

/**
 * Answer for single and multiple choice questions: the options (text, image, audio or video), the
 * indexes of the correct options and an optional background audio file.
 */
public class SingleAnswer extends BaseAnswer {

    protected SingleAnswer(Parcel in) {
        super(in);
    }

    public String background_file;
    /**
     * Indexes into options. A multiple choice question can hold more than one.
     */
    public List<Integer> correct;
    public List<Item> options;

    /**
     * One option. Any mix of text, image, audio and video may be set.
     */
    public static class Item {
        public String text;
        public String image;
        public String audio;
        public String video;
        public int progress;
    }
}
