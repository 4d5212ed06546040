/*
 * Submits answers for one week of homework, tied to a homework id, its record and the weekly
 * record.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 周习题的请求
 *
 */
public class WeekHomeworkRequest extends BaseRequest{

    public int homework_id;
    public int homework_record_id;
    public int homework_record_week_id;
    public String result;

    /**
     * The three ids are ints given in the order homework, record, weekly record, followed by the
     * answer string.
     */
    public WeekHomeworkRequest(int homework_id, int homework_record_id, int homework_record_week_id, String result) {
        this.homework_id = homework_id;
        this.homework_record_id = homework_record_id;
        this.homework_record_week_id = homework_record_week_id;
        this.result = result;
    }
}
