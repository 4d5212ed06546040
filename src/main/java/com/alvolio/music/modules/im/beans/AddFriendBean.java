/*
 * Plain holder for one add-friend search hit, with a getter and setter per field and no logic of
 * its own. Ten of its eleven fields are strings, ids and grade included; only add_status is an
 * int, using the codes on the class comment.
 */
package com.alvolio.music.modules.im.beans;

/**
 * One search result on the add-friend screen; add_status 0 can be added, 1 is already a friend,
 * 2 is the user himself.
 */
public class AddFriendBean {

    /**
     * Two identifiers kept side by side, student_id and student_no, with nothing here tying one to
     * the other.
     */
    private String student_id;
    private String student_no;
    private String name;
    /**
     * sex is a raw string; its values are not checked here.
     */
    private String sex;
    private String head_img;
    private String school_id;
    private String school_name;
    private String room_name;
    /**
     * grade stays a string, so sorting or comparing grades needs parsing first.
     */
    private String grade;
    private String vip_id;
    /**
     * Defaults to 0 when never set, which reads as the can-be-added case.
     */
    private int add_status;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getVip_id() {
        return vip_id;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }

    public int getAdd_status() {
        return add_status;
    }

    public void setAdd_status(int add_status) {
        this.add_status = add_status;
    }
}
