/*
 * Plain result holder: the three numbers are ints and the three honour fields are strings, each
 * with a matching getter and setter and no logic between them.
 */
package com.alvolio.music.modules.pk.bean;

/**
 * 弹弹琴块成绩: the score just uploaded, the best score, the rank, and an honour won with it.
 */
public class PanioGameResuleBean {

    /**
     * Int fields default to 0, so a score of 0 and a score never set look the same.
     */
    private int score;
    private int max_score;
    private int now_ranking;
    /**
     * Name, icon and sub id describe one honour together but are set separately, so any one of
     * them may be null on its own.
     */
    private String honor_name;
    private String honor_icon;
    private String honor_sub_id;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getMax_score() {
        return max_score;
    }

    public void setMax_score(int max_score) {
        this.max_score = max_score;
    }

    public int getNow_ranking() {
        return now_ranking;
    }

    public void setNow_ranking(int now_ranking) {
        this.now_ranking = now_ranking;
    }

    public String getHonor_name() {
        return honor_name;
    }

    public void setHonor_name(String honor_name) {
        this.honor_name = honor_name;
    }

    public String getHonor_icon() {
        return honor_icon;
    }

    public void setHonor_icon(String honor_icon) {
        this.honor_icon = honor_icon;
    }

    public String getHonor_sub_id() {
        return honor_sub_id;
    }

    public void setHonor_sub_id(String honor_sub_id) {
        this.honor_sub_id = honor_sub_id;
    }
}
