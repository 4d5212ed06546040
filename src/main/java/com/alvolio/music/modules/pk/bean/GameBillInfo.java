package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;

/**
 * One row of a game's ranking: the student, the school and the head photo.
 */
public class GameBillInfo implements Serializable {
    /**
     * Getters only; subclasses add their own score column, like level or wsort, on top of these
     * fields.
     */
    private String m_student_id;
    private String name;
    private String school_name;
    private String head_img;
    private String sex;

    public String getM_student_id() {
        return m_student_id;
    }

    public String getName() {
        return name;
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
}
