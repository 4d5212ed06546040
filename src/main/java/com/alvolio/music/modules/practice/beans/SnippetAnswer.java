/*
 * Extends the base sing answer with mid_file, userwords and banzou_file for parcelling.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SnippetAnswer extends BaseSingAnswer implements Parcelable {
    public String mid_file;
    public String userwords;
    public String banzou_file;

    /**
     * The order here is mid_file, userwords, banzou_file, which differs from the order
     * SingKingAnswer uses for the same names; each class only has to match its own writeToParcel.
     */
    protected SnippetAnswer(Parcel in) {
        super(in);
        mid_file = in.readString();
        userwords = in.readString();
        banzou_file = in.readString();
    }

    public static final Creator<SnippetAnswer> CREATOR = new Creator<SnippetAnswer>() {
        @Override
        public SnippetAnswer createFromParcel(Parcel in) {
            return new SnippetAnswer(in);
        }

        @Override
        public SnippetAnswer[] newArray(int size) {
            return new SnippetAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base fields first so they line up with super(in) in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mid_file);
        dest.writeString(userwords);
        dest.writeString(banzou_file);
    }
}
