/*
 * Analysis request whose three id fields are strings defaulting to "-1"; the empty constructor
 * keeps those defaults.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

public class PerformanceAnalysisRequest extends BaseRequest {
    public int student_id;
    public String paper_id="-1";
    public String practice_id="-1";
    public String record_id = "-1";

    public PerformanceAnalysisRequest() {

    }

    /**
     * Sets paper_id and practice_id but not record_id, which therefore remains "-1".
     */
    public PerformanceAnalysisRequest(int student_id, String paper_id, String practice_id) {
        this.student_id = student_id;
        this.paper_id = paper_id;
        this.practice_id = practice_id;
    }
}
