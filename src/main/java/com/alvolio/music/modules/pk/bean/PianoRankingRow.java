package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;

/**
 * One row of a piano game's ranking (大钢琴师, 弹弹琴块): the student, the school, the place and the score.
 */
public class PianoRankingRow implements Serializable {
    /**
     * There are no setters, so only field-level filling sets these values. ranking and score are
     * strings and need parsing before they are compared.
     */
    private String m_student_id;
    private String student_name;
    private String school_name;
    private String head_img;
    private String sex;
    private String ranking;
    private String score;

    public String getM_student_id() {
        return m_student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getSex() {
        return sex;
    }

    public String getRanking() {
        return ranking;
    }

    public String getScore() {
        return score;
    }
}
