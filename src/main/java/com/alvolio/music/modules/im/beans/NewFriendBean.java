/*
 * Holds one friend request as private fields behind getters and setters, stored by xUtils DbUtils
 * under a caller-built key. Being Serializable, it can travel through Intent extras or a Bundle.
 * Most profile values, including status and create_time, are kept as strings exactly as received,
 * so any numeric use needs parsing first.
 */
package com.alvolio.music.modules.im.beans;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

/**
 * A friend request in new_friend_db, keyed "<u_id>_<from_id>". status: "0" waiting, "1" added,
 * "3" refused by the other side, "4" refused by me; create_time in milliseconds.
 */
public class NewFriendBean implements Serializable {

    /**
     * Not generated by the database: build it from u_id and from_id before saving, and rebuild it
     * if either changes, or the row stays filed under the old pair.
     */
    @Id
    @NoAutoIncrement
    private String id;
    /**
     * u_id and from_id are the two parts of the key. As ints they default to 0 when unset, so a
     * key built from an unfilled bean would read 0_0.
     */
    private int u_id;
    private int from_id;
    private String mobile;
    private String name;
    private String password;
    private String sex;
    private String school_id;
    private String admin_id;
    private String student_id;
    private String student_no;
    private String grade;
    private String semester;
    private String client;
    private String head_img;
    private String state;
    private String vip_id;
    private String room_id;
    private String reason;
    /**
     * Kept as a string, so ordering by it must parse to a number first. Compared as text, "999"
     * sorts after "1000" because '9' is greater than '1'.
     */
    private String create_time;
    /**
     * A string code, so compare it with equals, for example "1".equals(status); == would test
     * object identity, not the text.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public int getFrom_id() {
        return from_id;
    }

    public void setFrom_id(int from_id) {
        this.from_id = from_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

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

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVip_id() {
        return vip_id;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only changes the in-memory value; the stored row keeps its old status until the bean is
     * saved again.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
