/*
 * Holds one post as parsed data: private fields with getter and setter pairs, plus nested lists of
 * comments and likes. Most ids and times are strings, but is_support and source are ints and
 * finish is a boolean. Callers must compare each in its own type, e.g. getSource() == 1 but
 * "1".equals(getState()). Its fields largely match ZoneDBBean, which keeps create_time as a long,
 * so caching a post means parsing that string.
 */
package com.alvolio.music.modules.archive.beans;

import java.util.List;

/**
 * 成长空间的一条动态（getNewStudentArchives 的 list 项、getArchives 的 data）。id、create_time（秒）等按服务器的字符串读取；
 * source 为 1 时是活动条目，comment 和 support 是它的评论与点赞。
 */
public class ZoneBean {

    /**
     * The post id. A like refers back to its post by putting this value in its evaluation_id.
     */
    private String id;
    private String m_student_id;
    private String user_name;
    private String type;
    private String sub_type;
    private String contents;
    private String img;
    private String video;
    /**
     * Seconds kept as a string, e.g. "1500000000" is 1500000000 s. Multiply by 1000 before
     * building a java.util.Date, which takes milliseconds.
     */
    private String create_time;
    private String limit_type;
    private int is_support;
    /**
     * An int, so test an activity entry with == 1 rather than a string comparison.
     */
    private int source;
    private String title;
    private String activity_id;
    private String admin_id;
    private String school_name;
    private String head_img;
    private String sex;
    private String tag_name;
    /**
     * A primitive boolean, so it reads false whenever it is never set.
     */
    private boolean finish;
    private String state;
    private String unapprove_index;
    /**
     * Both lists stay null until they are set, since no empty list is created, so check for null
     * before iterating.
     */
    private List<CommentsBean> comment;
    private List<ZoneSupportBean> support;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getM_student_id() {
        return m_student_id;
    }

    public void setM_student_id(String m_student_id) {
        this.m_student_id = m_student_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLimit_type() {
        return limit_type;
    }

    public void setLimit_type(String limit_type) {
        this.limit_type = limit_type;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUnapprove_index() {
        return unapprove_index;
    }

    public void setUnapprove_index(String unapprove_index) {
        this.unapprove_index = unapprove_index;
    }

    /**
     * Returns the live list, not a copy, so editing it changes this post's comments.
     */
    public List<CommentsBean> getComment() {
        return comment;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this bean.
     */
    public void setComment(List<CommentsBean> comment) {
        this.comment = comment;
    }

    public List<ZoneSupportBean> getSupport() {
        return support;
    }

    public void setSupport(List<ZoneSupportBean> support) {
        this.support = support;
    }

}
