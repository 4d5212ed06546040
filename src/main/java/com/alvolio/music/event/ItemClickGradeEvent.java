/*
 * Event object carrying a grade both as an int and as a String, plus type and seme.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ItemClickGradeEvent extends BaseEvent {
    public int grade;
    public int type;
    public int seme;//学期
    public String gradeS;

    /**
     * The parameter order is grade, gradeS, type, seme, which differs from the field order; match
     * it at call sites.
     */
    public ItemClickGradeEvent(int grade, String gradeS, int type, int seme) {
        this.grade = grade;
        this.gradeS = gradeS;
        this.type =type;
        this.seme=seme;
    }
}
