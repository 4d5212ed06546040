/*
 * Weekly homework analysis request. All four int fields, including homework_record_week_id, are
 * set by its only constructor.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

public class WeekHomeworkAnalysisRequest extends BaseRequest {
    public int homework_id;
    public int homework_record_id;
    public int homework_record_week_id;
    public int type;

    public WeekHomeworkAnalysisRequest(int homework_id, int homework_record_id, int homework_record_week_id, int type) {
        this.homework_id = homework_id;
        this.homework_record_id = homework_record_id;
        this.homework_record_week_id = homework_record_week_id;
        this.type = type;
    }
}
