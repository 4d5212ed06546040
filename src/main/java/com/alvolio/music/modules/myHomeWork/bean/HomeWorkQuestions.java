/*
 * Carries one homework question as plain public fields, nearly all strings, including
 * numeric-looking ones such as sort, grade and question_score. is_favorite is the only int field.
 */
package com.alvolio.music.modules.myHomeWork.bean;

public class HomeWorkQuestions {
    public String id;
    public String type;
    public String homeworks_id;
    public String serial_number;
    public String qid;
    public String question_type;
    public String sort;
    public String semester;
    public String creator;
    public String state;
    public String content;
    public String create_account;
    public String create_time;
    public String answer;
    public String grade;
    public String answer_parse;
    public String answer_range;
    public String paper_range;
    public String question_score;
    public String student_vip_package;
    public int is_favorite;
    public String vip_package;
    public String custom_select;

}
