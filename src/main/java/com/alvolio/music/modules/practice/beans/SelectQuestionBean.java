package com.alvolio.music.modules.practice.beans;

/**
 * A question type chosen for a self-made exam paper: how many questions, the score of each and the
 * total (number * score).
 */
public class SelectQuestionBean {
    public String name;
    public String question_type;
    public int number;
    public int score;
    /**
     * Not computed here. setNumber and setScore leave it unchanged, so callers set it: 5 questions
     * of 4 points give 20.
     */
    public int total;

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
