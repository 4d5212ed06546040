/*
 * Two ints with getters and setters. Unset values read as 0, so a missing rank looks the same as a
 * rank of 0.
 */
package com.alvolio.music.modules.main.beans;

/**
 * 我的成长值排名：cnt 为名次，score 为成长值
 */
public class GrowthRankBean {
    private int cnt;
    private int score;

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
