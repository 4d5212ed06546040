/*
 * Groups four string fields about a grade and level; the two-argument constructor leaves
 * gradeIndex and semester null, and the no-argument one leaves all four null.
 */
package com.alvolio.music.modules.archive.beans;

public class ScoreLevel {
    public String grade;
    public String level;
    public String gradeIndex;
    public String semester;

    public ScoreLevel() {

    }

    public ScoreLevel(String grade, String level) {
        this.grade = grade;
        this.level = level;
    }

    public ScoreLevel(String grade, String level, String gradeIndex, String semester) {
        this.grade = grade;
        this.level = level;
        this.gradeIndex = gradeIndex;
        this.semester = semester;
    }
}
