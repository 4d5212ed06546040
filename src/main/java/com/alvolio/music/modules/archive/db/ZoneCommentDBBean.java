/*
 * One locally stored comment per row, with the annotated id as the primary key, so two comments
 * with the same id cannot both be kept. The remaining fields are copied from a comment and have
 * getter and setter pairs.
 */
package com.alvolio.music.modules.archive.db;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 本地缓存的一条动态评论（IM_DB）。id 是评论 id，comment_id 是它的数值（排序用），zone_id 关联 ZoneDBBean.zone_id；
 * type 2 评论 3 回复，replay_user_* 是被回复的人。
 */
public class ZoneCommentDBBean {
    //    primary key
    @Id
    public String id;
    /**
     * The numeric copy of id, used for sorting. As strings "10" comes before "9"; as ints 9 comes
     * before 10.
     */
    public int comment_id;
    /**
     * Joins to ZoneDBBean.zone_id, not to its composite id, so one comment row serves every cached
     * copy of the same post.
     */
    public String zone_id;
    public String comment_user_id;
    public String comment_user_name;
    public String content;
    /**
     * Kept as a string, so compare it with "2" or "3", not with ints.
     */
    public String type;
    public String replay_user_id;
    public String replay_user_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public String getComment_user_name() {
        return comment_user_name;
    }

    public void setComment_user_name(String comment_user_name) {
        this.comment_user_name = comment_user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReplay_user_id() {
        return replay_user_id;
    }

    public void setReplay_user_id(String replay_user_id) {
        this.replay_user_id = replay_user_id;
    }

    public String getReplay_user_name() {
        return replay_user_name;
    }

    public void setReplay_user_name(String replay_user_name) {
        this.replay_user_name = replay_user_name;
    }
}
