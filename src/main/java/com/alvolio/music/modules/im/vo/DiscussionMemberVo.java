/*
 * Parcelable holder for one discussion member's uid, head image, name and sex, so instances can be
 * passed through a Parcel.
 */
package com.alvolio.music.modules.im.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscussionMemberVo implements Parcelable {
    public int uid;
    public String head_img;
    public String name;
    public int sex;

    /**
     * Reads in the order writeToParcel writes: uid, head_img, name, sex; changing one side without
     * the other makes later fields read from the wrong place.
     */
    protected DiscussionMemberVo(Parcel in) {
        uid = in.readInt();
        head_img = in.readString();
        name = in.readString();
        sex = in.readInt();
    }

    /**
     * The constructor is protected, so code outside the package or a subclass gets instances from
     * a Parcel through CREATOR.
     */
    public static final Creator<DiscussionMemberVo> CREATOR = new Creator<DiscussionMemberVo>() {
        @Override
        public DiscussionMemberVo createFromParcel(Parcel in) {
            return new DiscussionMemberVo(in);
        }

        @Override
        public DiscussionMemberVo[] newArray(int size) {
            // The returned array has size slots, each null until filled.
            return new DiscussionMemberVo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor needing special marshalling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(head_img);
        dest.writeString(name);
        dest.writeInt(sex);
    }
}
