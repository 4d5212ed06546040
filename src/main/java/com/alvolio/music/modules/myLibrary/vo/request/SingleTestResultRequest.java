/*
 * Request that pairs a student id with a result string, both supplied through its only
 * constructor.
 */
package com.alvolio.music.modules.myLibrary.vo.request;

import com.alvolio.music.base.BaseRequest;

public class SingleTestResultRequest extends BaseRequest {

    public int student_id;
    public String result;

    public SingleTestResultRequest(int student_id, String result) {
        this.student_id = student_id;
        this.result = result;
    }
}
