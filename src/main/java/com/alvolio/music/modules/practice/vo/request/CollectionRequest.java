/*
 * Names one question for one student in a collection request; the no-argument form leaves
 * student_id at 0 and question_id null.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class CollectionRequest extends BaseRequest{

    public int student_id;
    /**
     * The question id is a String here, while the student id is an int.
     */
    public String question_id;

    public CollectionRequest(int student_id, String question_id) {
        this.student_id = student_id;
        this.question_id = question_id;
    }

    public CollectionRequest() {
    }
}
