/*
 * Holds one like as string fields, each with a getter and a setter. state is text, so sync codes
 * compare as strings, e.g. "2".equals(getState()) for a withdrawn like.
 */
package com.alvolio.music.modules.archive.beans;

/**
 * 成长空间动态的一个点赞。evaluation_id 是动态 id；state 在增量同步中 1 为新增、2 为取消。
 */
public class ZoneSupportBean {

    private String id;
    /**
     * Equals the id of the post this like belongs to.
     */
    private String evaluation_id;
    private String m_student_id;
    private String user_name;
    /**
     * Kept as a string, so parse it before comparing times as numbers.
     */
    private String create_time;
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvaluation_id() {
        return evaluation_id;
    }

    public void setEvaluation_id(String evaluation_id) {
        this.evaluation_id = evaluation_id;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
