/*
 * Homework analysis request holding both ids as strings, both set by the only constructor.
 * ParentHomeworkAnalysisRequest extends it.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

public class HomeworkAnalysisRequest extends BaseRequest {
    public String homework_id;
    public String homework_record_id;

    public HomeworkAnalysisRequest(String homework_id, String homework_record_id) {
        this.homework_id = homework_id;
        this.homework_record_id = homework_record_id;
    }
}
