/*
 * Asks for practice questions for one student at a given grade and semester, with conf as a
 * free-form setting string.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class LoadPracticesRequest extends BaseRequest {
    /**
     * student_id is a String here, while several other requests in this package use an int.
     */
    public String student_id;
    public int grade;
    public int semester;
    public String conf;

    public LoadPracticesRequest() {

    }

    /**
     * Sets all four fields in the order student id, grade, semester, conf.
     */
    public LoadPracticesRequest(String student_id, int grade, int semester, String conf) {
        this.student_id = student_id;
        this.grade = grade;
        this.semester = semester;
        this.conf = conf;
    }
}
