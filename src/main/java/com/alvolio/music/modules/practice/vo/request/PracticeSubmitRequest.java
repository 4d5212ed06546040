/*
 * Submits the answers for one practice session by one student, with result holding the answer
 * text.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class PracticeSubmitRequest extends BaseRequest {
    public int student_id;
    public int practice_id;
    public String result;

    public PracticeSubmitRequest() {

    }
    /**
     * Sets student id, practice id and result in that order; the no-argument form leaves them at 0
     * and null.
     */
    public PracticeSubmitRequest(int student_id, int practice_id, String result) {
        this.student_id = student_id;
        this.practice_id = practice_id;
        this.result = result;
    }
}
