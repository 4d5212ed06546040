/*
 * Parcelable answer that adds mid_file, userwords and banzou_file to whatever BaseSingAnswer
 * writes, so the whole answer can be passed through a Parcel.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TheHighAnswer extends BaseSingAnswer implements Parcelable {

    public String mid_file;
    public String userwords;//用户填的唱词
    //补充伴奏音乐
    public String banzou_file;

    /**
     * Reads in the same order that writeToParcel writes: the superclass fields first, then the
     * three strings. Changing one order without the other shifts every value.
     */
    protected TheHighAnswer(Parcel in) {
        super(in);
        mid_file = in.readString();
        userwords = in.readString();
        banzou_file = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mid_file);
        dest.writeString(userwords);
        dest.writeString(banzou_file);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TheHighAnswer> CREATOR = new Creator<TheHighAnswer>() {
        @Override
        public TheHighAnswer createFromParcel(Parcel in) {
            return new TheHighAnswer(in);
        }

        @Override
        public TheHighAnswer[] newArray(int size) {
            return new TheHighAnswer[size];
        }
    };
}
