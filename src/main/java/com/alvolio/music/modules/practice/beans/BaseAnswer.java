/*
 * Root parcelable answer holding two text fields. Subclasses call super(in) and
 * super.writeToParcel first, so these two strings lead the parcel.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseAnswer implements Parcelable {

    public String wx_music_pic;//微信画廊的图片txt
    public String jp_music_pic;//颜色选择题txt

    protected BaseAnswer(Parcel in) {
        // The read order must match writeToParcel: wx_music_pic, then jp_music_pic.
        wx_music_pic = in.readString();
        jp_music_pic = in.readString();
    }

    public static final Creator<BaseAnswer> CREATOR = new Creator<BaseAnswer>() {
        @Override
        public BaseAnswer createFromParcel(Parcel in) {
            return new BaseAnswer(in);
        }

        @Override
        public BaseAnswer[] newArray(int size) {
            return new BaseAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(wx_music_pic);
        parcel.writeString(jp_music_pic);
    }

}
