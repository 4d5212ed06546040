/*
 * Describes one discussion (group), with its name, size, creator, flags and timestamps. xUtils
 * stores it under a caller-supplied string id, and it is passed between components as a
 * Parcelable. isTitle and titleType mark header rows in a list; they are neither persisted nor
 * parceled. The Parcel constructor and writeToParcel must keep the same field order, and toString
 * prints all fields for logging.
 */
package com.alvolio.music.modules.im.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;

@SuppressWarnings("all")
public class DiscussionBean implements Parcelable {

    /**
     * xUtils does not generate this key, so the caller must fill id before saving.
     */
    @NoAutoIncrement
    public String id;
    public int uid;
    public int dis_id;
    public String dis_name;
    public String headerUrl;
    public int dis_size;
    public int createUid;
    public boolean is_classroom_dis;
    public boolean is_open;
    /**
     * Defaults to the string "0" and is stored as a string, not a number.
     */
    public String del = "0";
    public String create_time;
    public String update_time;
    public String is_shield;
    public int classroom_id;
    @Transient
    public boolean isTitle = false;
    @Transient
    public int titleType;

    /**
     * Mirrors writeToParcel exactly, with del read after update_time and before is_shield. isTitle
     * and titleType keep their defaults of false and 0.
     */
    protected DiscussionBean(Parcel in) {
        id = in.readString();
        uid = in.readInt();
        dis_id = in.readInt();
        dis_name = in.readString();
        headerUrl = in.readString();
        dis_size = in.readInt();
        createUid = in.readInt();
        is_classroom_dis = in.readByte() != 0;
        is_open = in.readByte() != 0;
        create_time = in.readString();
        update_time = in.readString();
        del = in.readString();
        is_shield = in.readString();
        classroom_id = in.readInt();
    }

    public static final Creator<DiscussionBean> CREATOR = new Creator<DiscussionBean>() {
        @Override
        public DiscussionBean createFromParcel(Parcel in) {
            return new DiscussionBean(in);
        }

        @Override
        public DiscussionBean[] newArray(int size) {
            return new DiscussionBean[size];
        }
    };

    /**
     * Builds a header row that carries only the title flag and type, with every data field left
     * null, 0 or the "0" default for del.
     */
    public DiscussionBean(boolean isTitle, int titleType) {
        this.isTitle = isTitle;
        this.titleType = titleType;
    }

    public DiscussionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order: id, uid, dis_id, dis_name, headerUrl, dis_size, createUid, the two flag bytes,
     * create_time, update_time, del, is_shield, classroom_id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(uid);
        dest.writeInt(dis_id);
        dest.writeString(dis_name);
        dest.writeString(headerUrl);
        dest.writeInt(dis_size);
        dest.writeInt(createUid);
        dest.writeByte((byte) (is_classroom_dis ? 1 : 0));
        dest.writeByte((byte) (is_open ? 1 : 0));
        dest.writeString(create_time);
        dest.writeString(update_time);
        dest.writeString(del);
        dest.writeString(is_shield);
        dest.writeInt(classroom_id);
    }

    /**
     * Prints every field, including the transient title fields, with string values wrapped in
     * single quotes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DiscussionBean{");
        sb.append("id='").append(id).append('\'');
        sb.append(", uid=").append(uid);
        sb.append(", dis_id=").append(dis_id);
        sb.append(", dis_name='").append(dis_name).append('\'');
        sb.append(", headerUrl='").append(headerUrl).append('\'');
        sb.append(", dis_size=").append(dis_size);
        sb.append(", createUid=").append(createUid);
        sb.append(", is_classroom_dis=").append(is_classroom_dis);
        sb.append(", is_open=").append(is_open);
        sb.append(", create_time='").append(create_time).append('\'');
        sb.append(", update_time='").append(update_time).append('\'');
        sb.append(", del='").append(del).append('\'');
        sb.append(", is_shield='").append(is_shield).append('\'');
        sb.append(", classroom_id=").append(classroom_id);
        sb.append(", isTitle=").append(isTitle);
        sb.append(", titleType=").append(titleType);
        sb.append('}');
        return sb.toString();
    }
}
