/*
 * A plain data row: every field except id has a matching getter and setter, and each accessor only
 * copies that one field in or out. Because the fields are also public, code may read or write them
 * either way with the same result.
 */
package com.alvolio.music.modules.archive.db;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 成长空间的一条消息（UDP 211 推送，IM_DB）。type 1 评论 2 删除评论 3 点赞 4、5 其他通知；time 为秒。
 * uid 是收到消息的登录用户；isActivity 为 true 时只是活动红点；isRead 表示已读。id 由数据库自增。
 */
public class ZoneMsgBean {
    /**
     * This is the only field with no accessors, so code that needs the row key reads the public
     * field directly.
     */
    @Id
    public int id;
    public String uid;
    /**
     * The type code is kept as a string, so a check for a like has to compare against "3" and not
     * the number 3.
     */
    public String type;
    public String student_name;
    public String content;
    public String evaluation_id;
    public String time;
    /**
     * The setters for the two flags are named setActivity and setRead, without the "is" prefix the
     * fields carry.
     */
    public boolean isActivity;
    public boolean isRead;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEvaluation_id() {
        return evaluation_id;
    }

    public void setEvaluation_id(String evaluation_id) {
        this.evaluation_id = evaluation_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isActivity() {
        return isActivity;
    }

    public void setActivity(boolean activity) {
        isActivity = activity;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
