/*
 * Carries one forward target between screens as a Parcelable with public fields and matching
 * getters and setters. The parcel constructor and writeToParcel move the nine fields in the same
 * order, strings and ints interleaved, and CREATOR lets the framework rebuild the bean. Whether
 * fid or dis_id is the target depends on type, following the id patterns on the class comment.
 */
package com.alvolio.music.modules.im.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A forward target: a friend (type 0, id "<uid>_<fid>_0") or a group (type 1,
 * id "<uid>_<dis_id>_1").
 */
public class ForwardBean implements Parcelable {

    /**
     * Composite key; for example uid 5 with friend 9 gives "5_9_0" and uid 5 with group 3 gives
     * "5_3_1". Nothing here builds it, so whoever fills the bean must keep it in step with uid,
     * fid, dis_id and type.
     */
    public String id;
    public int uid;
    public int fid;
    /**
     * fid names the friend and dis_id the group; only the one that matches type appears in id.
     */
    public int dis_id;
    /**
     * 0 for a friend, 1 for a group; the last segment of id repeats it.
     */
    public int type;
    public String name;
    /**
     * markName is kept apart from name, so a screen can choose between them.
     */
    public String markName;
    public String head_url;
    public String sex;

    public ForwardBean() {
    }

    /**
     * Reads in write order: id, uid, fid, dis_id, type, then name, markName, head_url and sex; any
     * change to one side must be made to the other.
     */
    protected ForwardBean(Parcel in) {
        id = in.readString();
        uid = in.readInt();
        fid = in.readInt();
        dis_id = in.readInt();
        type = in.readInt();
        name = in.readString();
        markName = in.readString();
        head_url = in.readString();
        sex = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(uid);
        dest.writeInt(fid);
        dest.writeInt(dis_id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(markName);
        dest.writeString(head_url);
        dest.writeString(sex);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Required by Parcelable; the framework uses it to rebuild ForwardBean instances and arrays
     * from a parcel.
     */
    public static final Creator<ForwardBean> CREATOR = new Creator<ForwardBean>() {
        @Override
        public ForwardBean createFromParcel(Parcel in) {
            return new ForwardBean(in);
        }

        @Override
        public ForwardBean[] newArray(int size) {
            return new ForwardBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getDis_id() {
        return dis_id;
    }

    public void setDis_id(int dis_id) {
        this.dis_id = dis_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
