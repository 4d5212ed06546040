/*
 * Asks for practice questions of one type and subtype, and works out the question count in the
 * constructor.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class LoadSpecifiedPracticeRequest extends BaseRequest {

    public String student_id;
    public int grade;
    public int semester;
    public String type;
    public int stype;
    /**
     * Keeps 0 only until the constructor runs, and the constructor always replaces it with 20 or
     * 5.
     */
    public int num = 0;

    public LoadSpecifiedPracticeRequest(String student_id, int grade, int semester, String type, int stype) {
        this.student_id = student_id;
        this.grade = grade;
        this.semester = semester;
        this.type = type;
        this.stype = stype;
        // type must not be null, because equals is called on it; for example, type "3" with stype
        // 2 gives 20, type "3" with stype 1 gives 5, and "10" gives 20.
        if (type.equals( "1" ) || type.equals( "2" ) || type.equals( "10" ) || (type.equals( "3" ) && stype == 2)) {//模拟测试卷或者期中期末
            this.num = 20;
        } else {
            this.num = 5;
        }

    }

}
