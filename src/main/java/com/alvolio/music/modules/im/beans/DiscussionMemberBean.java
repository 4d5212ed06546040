/*
 * Holds one discussion member, with ids, names, avatar, sex and deleted flag. xUtils stores it
 * under a caller-supplied string id, and it can be parceled. isFunctionBtn and type are transient:
 * they mark placeholder entries that are neither persisted nor parceled. The parcel order differs
 * from the declaration order, so the constructor and writeToParcel must be changed together.
 */
package com.alvolio.music.modules.im.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;

/**
 * 作用：群详情，群成员数据结构
 */
@SuppressWarnings("all")
public class DiscussionMemberBean implements Parcelable {

    /**
     * Not auto-incremented by xUtils, so the id must be set before saving.
     */
    @NoAutoIncrement
    public String id;

    public int uid;
    public int dis_id;
    public int sex;
    public int del;
    public String disMakeName;
    public String nickName;
    public String head_img;
    public String name;
    //用户唯一的身份ID
    public int uuid;
    //专用于群健 加号和减号
    @Transient
    public boolean isFunctionBtn;
    /**
     * Kept out of the database and the parcel, so it reads 0 after unparceling.
     */
    @Transient
    public int type;


    /**
     * Reads in write order: id, uid, dis_id, the four strings, then sex, del and uuid. The
     * transient fields keep their defaults.
     */
    protected DiscussionMemberBean(Parcel in) {
        id = in.readString();
        uid = in.readInt();
        dis_id = in.readInt();
        disMakeName = in.readString();
        nickName = in.readString();
        head_img = in.readString();
        name = in.readString();
        sex = in.readInt();
        del = in.readInt();
        uuid = in.readInt();
    }

    public static final Creator<DiscussionMemberBean> CREATOR = new Creator<DiscussionMemberBean>() {
        @Override
        public DiscussionMemberBean createFromParcel(Parcel in) {
            return new DiscussionMemberBean(in);
        }

        @Override
        public DiscussionMemberBean[] newArray(int size) {
            return new DiscussionMemberBean[size];
        }
    };

    public DiscussionMemberBean() {
    }

    /**
     * Creates a placeholder entry that carries only the button flag and type, with all member data
     * left empty.
     */
    public DiscussionMemberBean(boolean isFunctionBtn, int type) {
        this.isFunctionBtn = isFunctionBtn;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field.
        dest.writeString(id);
        dest.writeInt(uid);
        dest.writeInt(dis_id);
        dest.writeString(disMakeName);
        dest.writeString(nickName);
        dest.writeString(head_img);
        dest.writeString(name);
        dest.writeInt(sex);
        dest.writeInt(del);
        dest.writeInt(uuid);
    }
}
