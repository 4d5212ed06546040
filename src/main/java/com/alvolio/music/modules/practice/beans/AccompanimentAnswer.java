/*
 * Parcelable accompaniment answer that appends three strings to the fields of BaseSingAnswer. The
 * Parcel constructor and writeToParcel each handle the parent first and then banzou_file, mid_file
 * and userwords in the same order. The two must stay in step, or values land in the wrong fields.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class AccompanimentAnswer extends BaseSingAnswer implements Parcelable {


    public String banzou_file;
    public String mid_file;
    public String userwords;

    protected AccompanimentAnswer(Parcel in) {
        super(in);
        banzou_file = in.readString();
        mid_file = in.readString();
        userwords = in.readString();
    }

    /**
     * CREATOR lets a Parcel rebuild this exact subclass, with its extra strings, rather than a
     * plain BaseSingAnswer.
     */
    public static final Creator<AccompanimentAnswer> CREATOR = new Creator<AccompanimentAnswer>() {
        @Override
        public AccompanimentAnswer createFromParcel(Parcel in) {
            return new AccompanimentAnswer(in);
        }

        @Override
        public AccompanimentAnswer[] newArray(int size) {
            return new AccompanimentAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(banzou_file);
        dest.writeString(mid_file);
        dest.writeString(userwords);
    }
}
