package com.alvolio.music.modules.pk.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 歌王消息 (UDP 217): a comment (type 1), reply (2, 3) or like (4) on the user's sung record, kept in
 * common_db per user.
 */
public class SongKingMsgBean {

    @Id
    private int id;
    /**
     * uid separates each user's messages in the shared common_db. Queries and deletes must filter
     * on it.
     */
    private String uid;
    private String student_name;
    /**
     * type is a string, so compare it as text, not as a number.
     */
    private String type;
    private String content;
    private String time;
    private String comment_id;
    private String record_id;
    /**
     * isRead is an int column, not a boolean. A new row starts at 0.
     */
    private int isRead;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
