/*
 * Parcelable cooperation answer that carries banzou_file, mid_file and userwords after the
 * BaseSingAnswer fields. Its Parcel constructor reads the parent first and then the three strings,
 * exactly mirroring writeToParcel. Adding a field means adding it at the same place in both.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CooperationAnswer extends BaseSingAnswer implements Parcelable {


    public String banzou_file;
    public String mid_file;
    public String userwords;

    protected CooperationAnswer(Parcel in) {
        super(in);
        banzou_file = in.readString();
        mid_file = in.readString();
        userwords = in.readString();
    }

    /**
     * CREATOR is what Parcel uses to restore a CooperationAnswer together with its own extra
     * fields.
     */
    public static final Creator<CooperationAnswer> CREATOR = new Creator<CooperationAnswer>() {
        @Override
        public CooperationAnswer createFromParcel(Parcel in) {
            return new CooperationAnswer(in);
        }

        @Override
        public CooperationAnswer[] newArray(int size) {
            return new CooperationAnswer[size];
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
