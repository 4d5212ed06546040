/*
 * Extends the base sing answer with five file and word strings, which are parcelled after the base
 * fields.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class Name: SingKingAnswer
 * description: 演唱小王子题目 学生回答实体类
 */

public class SingKingAnswer extends BaseSingAnswer implements Parcelable {

    public String banzou_file;
    public String mid_file;
    public String userwords;
    public String needwords;
    public String xml_file;

    /**
     * Reads banzou_file, mid_file, userwords, needwords and xml_file in that order, after
     * super(in), and writeToParcel uses the same order. All five are strings, so a mismatch would
     * not fail but would put values into the wrong fields.
     */
    protected SingKingAnswer(Parcel in) {
        super(in);
        banzou_file = in.readString();
        mid_file = in.readString();
        userwords = in.readString();
        needwords = in.readString();
        xml_file = in.readString();
    }

    public static final Creator<SingKingAnswer> CREATOR = new Creator<SingKingAnswer>() {
        @Override
        public SingKingAnswer createFromParcel(Parcel in) {
            return new SingKingAnswer(in);
        }

        @Override
        public SingKingAnswer[] newArray(int size) {
            return new SingKingAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base fields first so that super(in) in the constructor consumes them before the
     * five strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(banzou_file);
        dest.writeString(mid_file);
        dest.writeString(userwords);
        dest.writeString(needwords);
        dest.writeString(xml_file);
    }
}
