/*
 * Parameters for a paged error-question query; the three-argument constructor fills stype, student
 * id and page, while the empty one leaves all three at 0.
 */
package com.alvolio.music.modules.myLibrary.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetErrorQeustionRequest extends BaseRequest {
    public int stype;
    public int student_id;
    public int page;

    public GetErrorQeustionRequest() {
    }

    public GetErrorQeustionRequest(int stype, int student_id, int page) {
        this.stype = stype;
        this.student_id = student_id;
        this.page = page;
    }
}
