/*
 * Request body for fetching labels by student, school, grade and a year that is not required.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

public class GrowLabelRequest extends BaseRequest {

    /**
     * student_id : 9
     * school_id : 3
     * grade : 3
     * year : 2014
     */

    public int student_id;
    public int school_id;
    public int grade;
    public String year;//年份 非必填

    public GrowLabelRequest(int student_id, int school_id, int grade, String year) {
        this.student_id = student_id;
        this.school_id = school_id;
        this.grade = grade;
        this.year = year;
    }

    /**
     * Sets only grade, so student_id and school_id stay 0 and year stays null.
     */
    public GrowLabelRequest(int grade) {
        this.grade = grade;
    }
}
