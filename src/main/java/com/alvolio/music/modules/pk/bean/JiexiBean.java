/*
 * Holds one row of the answer-analysis ranking as three strings, each null until its setter runs;
 * accuracy is text, so callers must parse it before sorting or doing arithmetic.
 */
package com.alvolio.music.modules.pk.bean;

/**
 * 答题解析排行: a student's accuracy in a question round.
 */
public class JiexiBean {

    private String student_id;
    private String name;
    private String accuracy;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }
}
