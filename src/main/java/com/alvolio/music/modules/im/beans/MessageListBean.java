/*
 * Carries one conversation-list row as plain fields that xUtils DbUtils maps column by column. The
 * public fields and the getter/setter pairs reach the same storage, so either style can be used.
 * Every field except check becomes a column. Rows are found by the caller-built id, so the id text
 * must be rebuilt from the same uid, partner and type whenever a row is looked up or replaced.
 */
package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;

/**
 * One row of the conversation list in IM_DB. id is "<uid>_<fid>_0" for a friend,
 * "<uid>_<dis_id>_1" for a group and "<uid>_0_2" for the system messages; type is 0 friend,
 * 1 group, 2 system. isRed counts the unread messages.
 */
public class MessageListBean {

    /**
     * NoAutoIncrement means DbUtils never generates this key, so it must be set before saving. Two
     * rows built from the same uid, partner and type get the same key and so share one row.
     */
    @Id
    @NoAutoIncrement
    public String id;
    public int uid;
    /**
     * fid and dis_id hold the partner id for friend and group rows, and the id text repeats one of
     * them. Changing either without calling setId leaves the key pointing at the old conversation.
     */
    public int fid;
    public int dis_id;
    public int type;
    public String name;
    public String mark_name;
    public String content;
    public String imagePath;
    public String gender;
    public String grade;
    public String schoolName;
    public String vip_id;
    public String draft;
    /**
     * Stored as a long, so values beyond the int range, such as millisecond counts, fit without
     * overflow.
     */
    public long time;
    public int isRed;
    public int send_status;
    //转发等列表里的选中状态，不存库
    @Transient
    public boolean check;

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

    public String getMark_name() {
        return mark_name;
    }

    public void setMark_name(String mark_name) {
        this.mark_name = mark_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getVip_id() {
        return vip_id;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsRed() {
        return isRed;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public int getSend_status() {
        return send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
