/*
 * Test-result response whose data holds a page of PracticePerformanceBean items, chart labels and
 * values, and exam totals kept as strings.
 */
package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.performance.beans.PracticePerformanceBean;

import java.util.List;

public class LoadTestResultResponse extends CallbackBaseResponse {

    public ExamRecordData data;

    /**
     * Inner non-static class, so each instance is tied to an enclosing LoadTestResultResponse and
     * cannot be created without one.
     */
    public class ExamRecordData {
        public List<PracticePerformanceBean> list;
        public List<String> chart_date_arr;
        public List<Float> chart_data_arr;
        public String exam_num;
        public String exam_question_num;
        public String exam_pass_rate;
    }
}
