/*
 * Holds one message-search result and makes it Parcelable, so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order and with the same types, or values land in the wrong fields.
 */
package com.alvolio.music.modules.im.vo.db;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchMessageVO implements Parcelable{

    public String id;
    public String uid;
    public String fromId;
    public long createTime;
    public String mark_name;
    public String friend_name;
    public String content;
    public boolean  isMine;
    public String url;
    public String gender;
    public int disId;

    public SearchMessageVO() {
    }
    /**
     * Reads the fields back in the order writeToParcel wrote them; isMine is rebuilt from one
     * byte, where any non-zero value means true.
     */
    public SearchMessageVO(Parcel in) {
        id = in.readString();
        uid = in.readString();
        fromId = in.readString();
        createTime = in.readLong();
        mark_name = in.readString();
        friend_name = in.readString();
        content = in.readString();
        isMine = in.readByte() != 0;
        url = in.readString();
        gender = in.readString();
        disId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(fromId);
        dest.writeLong(createTime);
        dest.writeString(mark_name);
        dest.writeString(friend_name);
        dest.writeString(content);
        // The boolean is stored as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (isMine ? 1 : 0));
        dest.writeString(url);
        dest.writeString(gender);
        dest.writeInt(disId);
    }

    /**
     * Parcelable requires this creator; it rebuilds objects through the Parcel constructor and
     * allocates typed arrays.
     */
    public static final Creator<SearchMessageVO> CREATOR = new Creator<SearchMessageVO>() {
        @Override
        public SearchMessageVO createFromParcel(Parcel in) {
            return new SearchMessageVO(in);
        }

        @Override
        public SearchMessageVO[] newArray(int size) {
            return new SearchMessageVO[size];
        }
    };


}
