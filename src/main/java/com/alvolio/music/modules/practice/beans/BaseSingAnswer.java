/*
 * Parcelable base for sung answers that adds timing, background file and sub-item strings and two
 * int fields to BaseAnswer. Its fields follow the parent's in a fixed order: seven strings, then
 * sub_singed and sub_select as ints.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseSingAnswer extends BaseAnswer implements Parcelable {

    public String start;
    public String end;
    public String background_file;//原调
    public String background_files;//改调
    public String sub_title;
    public String sub_content;
    public String sub_id;
    public int sub_singed;
    public int sub_select;

    /**
     * Reads must follow writeToParcel exactly; swapping two lines would put end into start, and
     * moving an int among the strings would misread everything after it.
     */
    protected BaseSingAnswer(Parcel in) {
        super(in);
        start = in.readString();
        end = in.readString();
        background_file = in.readString();
        background_files = in.readString();
        sub_title = in.readString();
        sub_content = in.readString();
        sub_id = in.readString();
        sub_singed = in.readInt();
        sub_select = in.readInt();
    }

    /**
     * The subclasses shown define their own CREATOR, so this one rebuilds only plain
     * BaseSingAnswer objects.
     */
    public static final Creator<BaseSingAnswer> CREATOR = new Creator<BaseSingAnswer>() {
        @Override
        public BaseSingAnswer createFromParcel(Parcel in) {
            return new BaseSingAnswer(in);
        }

        @Override
        public BaseSingAnswer[] newArray(int size) {
            return new BaseSingAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(background_file);
        dest.writeString(background_files);
        dest.writeString(sub_title);
        dest.writeString(sub_content);
        dest.writeString(sub_id);
        dest.writeInt(sub_singed);
        dest.writeInt(sub_select);
    }
}
