/*
 * Homework error-analysis request with int type, id and qid plus the two homework ids as strings.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

public class HomeworkErrorAnalysisRequest extends BaseRequest {
    public int type;
    public int id;
    /**
     * Starts at -1, and the empty constructor keeps that value. The five-argument constructor
     * always overwrites it with the caller's value.
     */
    public int qid = -1;
    public String homework_id;
    public String homework_record_id;

    public HomeworkErrorAnalysisRequest(){}

    public HomeworkErrorAnalysisRequest(int type, int id, int qid, String homework_id, String homework_record_id) {
        this.type = type;
        this.id = id;
        this.qid = qid;
        this.homework_id = homework_id;
        this.homework_record_id = homework_record_id;
    }
}
