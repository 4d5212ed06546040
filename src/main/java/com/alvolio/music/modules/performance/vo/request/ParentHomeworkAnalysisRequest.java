/*
 * Homework analysis request that adds student_id and school_id to the two homework ids.
 */
package com.alvolio.music.modules.performance.vo.request;

public class ParentHomeworkAnalysisRequest extends HomeworkAnalysisRequest {
    public int student_id;
    public int school_id;

    public ParentHomeworkAnalysisRequest(int student_id, int school_id, String homework_id, String homework_record_id) {
        // The homework ids go to the parent constructor, which must run first in Java.
        super(homework_id,homework_record_id);
        this.student_id = student_id;
        this.school_id = school_id;
    }
}
