/*
 * Identifies one wrong-answer question of one student for deletion; the no-argument form leaves
 * both fields empty for later assignment.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class DelErrorQuestionRequest extends BaseRequest{
    public int student_id;
    /**
     * qid is a String, so numeric ids must be converted before use.
     */
    public String qid;

    public DelErrorQuestionRequest(int student_id, String qid) {
        this.student_id = student_id;
        this.qid = qid;
    }

    public DelErrorQuestionRequest() {
    }
}
