/*
 * Paged test-result request. The constructor copies student_id, type and page, and converts the
 * string testType into exam_type.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.utils.StringUtils;

public class LoadTestResultRequest extends BaseRequest {

    /**
     * student_id : 1
     * type : 1
     * page : 1
     * time : 1506927032 最早一次考级时间
     */
    public int student_id;
    public int type;
    public int page;
    /**
     * No constructor sets time, so it stays 0 unless the caller assigns it.
     */
    public int time;
    public int exam_type;//考试类型

    public LoadTestResultRequest(int student_id, int type, int page, String testType) {
        this.student_id = student_id;
        this.type = type;
        this.page = page;
        // If testType is empty, exam_type stays 0. "2" gives 2, but text such as "x" or " 2" makes
        // Integer.parseInt throw NumberFormatException.
        if (!StringUtils.isEmpty(testType)) {
            this.exam_type = Integer.parseInt(testType);
        }
    }

    public LoadTestResultRequest() {

    }
}
