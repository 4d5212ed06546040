/*
 * Holds one comment as string fields, each with a getter and a setter. Ids, type, state and
 * create_time are all text, so checks such as type 3 or state 2 must compare strings, e.g.
 * "3".equals(getType()), not ints.
 */
package com.alvolio.music.modules.archive.beans;

/**
 * 成长空间动态的一条评论。type 2 为评论，3 为回复（to_id、to_m_student_id、to_user_name 指被回复的评论）；
 * state 在增量同步中 1 为新增、2 为删除，3 为审核未通过。
 */
public class CommentsBean {

    /**
     * This comment's own id. A reply refers to an earlier comment by putting that comment's id in
     * to_id.
     */
    private String id;
    private String evaluation_id;
    private String m_student_id;
    private String user_name;
    /**
     * A String field, unrelated to android.content.Context despite its name.
     */
    private String context;
    private String type;
    private String to_id;
    private String to_m_student_id;
    private String to_user_name;
    /**
     * Stored as text, so convert it before sorting. In string order "99" comes after "100", while
     * as numbers 99 comes before 100.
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

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getTo_m_student_id() {
        return to_m_student_id;
    }

    public void setTo_m_student_id(String to_m_student_id) {
        this.to_m_student_id = to_m_student_id;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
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
