/*
 * Homework error-analysis request extended with student_id and school_id. The seven-argument
 * constructor passes its first five values to the parent.
 */
package com.alvolio.music.modules.performance.vo.request;

public class ParentHomeworkErrorAnalysisRequest extends HomeworkErrorAnalysisRequest {
    public int student_id;
    public int school_id;

    public ParentHomeworkErrorAnalysisRequest(int type, int id, int qid, String homework_id, String homework_record_id, int student_id, int school_id) {
        super(type, id, qid, homework_id, homework_record_id);
        this.student_id = student_id;
        this.school_id = school_id;
    }

    /**
     * Leaves student_id and school_id at 0. Through the parent's field initializer, qid is -1.
     */
    public ParentHomeworkErrorAnalysisRequest(){

    }
}
