/*
 * Plain holder for one ranking row of a paper, filled through setters and read through getters.
 * Only ranking is an int; max_score and num are strings, so a caller that sorts or adds them must
 * parse them first.
 */
package com.alvolio.music.modules.simulation.beans;

/**
 * One row of a paper's ranking: the student (muid, name), rank, best score and number of attempts.
 */
public class ExamBillDetailBean {

    private String muid;
    private String name;
    private int ranking;
    private String max_score;
    private String num;

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getMax_score() {
        return max_score;
    }

    public void setMax_score(String max_score) {
        this.max_score = max_score;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
