package com.alvolio.music.modules.myHomeWork.bean;

/**
 * One row of the growth-value ranking: the student, where they study, their score and rank (cnt).
 * isMine is not sent by the server; the list screen sets it to 1 on the logged-in student's row.
 */
public class GrowUpBillBean {
    /**
     * An int here, while most other ids in these beans are strings.
     */
    private int m_student_id;
    private String name;
    private String head_img;
    private String school_name;
    private String room_name;
    /**
     * An int here, but GetGrowthRankingResponse.StudentInfoBean sends the student's own score as a
     * string.
     */
    private int score;
    /**
     * The rank as sent. The student's own rank comes as a string in StudentInfoBean, where "0"
     * means not ranked.
     */
    private int cnt;
    /**
     * Stays 0 after parsing because the server omits it. Only the value 1 marks the logged-in
     * student's row.
     */
    private int isMine;

    public int getM_student_id() {
        return m_student_id;
    }

    public void setM_student_id(int m_student_id) {
        this.m_student_id = m_student_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public int getIsMine() {
        return isMine;
    }

    public void setIsMine(int isMine) {
        this.isMine = isMine;
    }
}
