/*
 * Holds one classmate as strings plus a selection flag, with a plain getter and setter for each.
 * The xUtils @Id annotation makes id the key column when DbUtils stores this class as a table. Two
 * beans with the same id therefore address the same row, while every other column is stored as it
 * stands.
 */
package com.alvolio.music.modules.pk.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 班级PK同学: a classmate that may be invited to a class PK.
 */
public class PKClassBean {

    /**
     * The key for xUtils DbUtils is this String id, so rows are told apart by id alone, not by
     * name or student_no.
     */
    @Id
    private String id;
    private String school_id;
    private String student_no;
    private String name;
    private String home_mobile;
    private String create_time;
    private String state;
    private String room_id;
    private String ranking;
    /**
     * Selection state for the invite list, false on a fresh bean; its accessors follow the boolean
     * pattern isCheck() and setCheck() rather than the field name.
     */
    private boolean isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getStudent_no() {
        return student_no;
    }

    public void setStudent_no(String student_no) {
        this.student_no = student_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHome_mobile() {
        return home_mobile;
    }

    public void setHome_mobile(String home_mobile) {
        this.home_mobile = home_mobile;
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

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
