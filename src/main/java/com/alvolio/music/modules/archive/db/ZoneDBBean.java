/*
 * One locally stored post, as seen by one viewer in one list. Since id combines the login user,
 * the post id and the list type, a post cached for two users or two lists becomes two rows with
 * the same zone_id. Comments attach through ZoneCommentDBBean.zone_id. Only some fields have
 * getters and setters; the rest are read and written directly.
 */
package com.alvolio.music.modules.archive.db;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 本地缓存的一条成长空间动态（IM_DB）。id 为 登录uid_动态id_列表类型，zone_id 是动态 id，user_id 是作者，
 * login_user_id 是查看者，user_type 是列表类型；create_time 为秒。
 */
public class ZoneDBBean {
    //    primary key
    @Id
    public String id;
    /**
     * The post id on its own. Use this, not id, to find a post's comments.
     */
    public String zone_id;
    public String user_id;
    public String user_name;
    public String login_user_id;
    /**
     * user_type holds the list type, which also ends the composite id.
     */
    public String user_type;
    public String type;
    public String sub_type;
    public String content;
    public String img;
    public String video;
    /**
     * Seconds as a long, unlike ZoneBean's string: "1500000000" becomes 1500000000, and times 1000
     * gives milliseconds for java.util.Date.
     */
    public long create_time;
    public String limit_type;
    public int is_support;
    public int source;
    public String activity_id;
    public String admin_id;
    public String school_name;
    public String head_img;
    public String sex;
    public String tag_name;
    /**
     * Reads false when it is never set.
     */
    public boolean finish;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getIs_support() {
        return is_support;
    }

    public void setIs_support(int is_support) {
        this.is_support = is_support;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
