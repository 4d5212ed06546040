/*
 * Holds one cell of score statistics, with several constructors that fill different subsets of
 * fields; ints a constructor skips stay 0, while my_score stays -1. Only the text-based
 * constructor converts its input, parsing gradeIndex from a string.
 */
package com.alvolio.music.modules.archive.beans;

public class ScoreStatisticsBean {
    public String grade;
    public String score_level;
    public int gradeIndex;
    public int semeIndex;//学期
    public int progress_width;
    /**
     * Starts at -1 so a cell built without a score differs from a real score of 0; only the
     * seven-argument constructor overwrites it.
     */
    public int my_score = -1;
    public int totle_score;
    public int recode_num;
    public int score;//旧版学业记录的得分
    public String semester;

    public ScoreStatisticsBean() {

    }

    public ScoreStatisticsBean(String grade, String score_level, int gradeIndex, int progress_width) {
        this.grade = grade;
        this.score_level = score_level;
        this.gradeIndex = gradeIndex;
        this.progress_width = progress_width;
    }

    /**
     * Same as the four-argument constructor plus semeIndex; the argument order puts semeIndex
     * before progress_width, so swapped ints would still compile.
     */
    public ScoreStatisticsBean(String grade, String score_level, int gradeIndex, int semeIndex, int progress_width) {
        this.grade = grade;
        this.score_level = score_level;
        this.gradeIndex = gradeIndex;
        this.progress_width = progress_width;
        this.semeIndex = semeIndex;
    }

    public ScoreStatisticsBean(String grade, String score_level, int gradeIndex, int progress_width, int my_score, int totle_score, int recode_num) {
        this.grade = grade;
        this.score_level = score_level;
        this.gradeIndex = gradeIndex;
        this.progress_width = progress_width;
        this.my_score = my_score;
        this.totle_score = totle_score;
        this.recode_num = recode_num;
    }

    /**
     * 旧版学业记录（AcademicRecordsActivity）的一格：得分、满分、年级名、等级、年级序号与学期（均为文字）。
     */
    public ScoreStatisticsBean(int score, int totle_score, String grade, String score_level, String gradeIndex, String semester) {
        this.score = score;
        this.totle_score = totle_score;
        this.grade = grade;
        this.score_level = score_level;
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, so "2"
        // stores 2 while "2a" aborts construction.
        this.gradeIndex = Integer.parseInt(gradeIndex);
        this.semester = semester;
    }
}
