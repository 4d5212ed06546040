package com.alvolio.music.modules.pk.bean;

/**
 * 大钢琴师成绩: the score just uploaded, the best score, the rank, and an honour won with it.
 */
public class PanioMasterReusltBean {

    public String music_name;
    /**
     * Score, best score and rank arrive as strings. Parse them before comparing or doing
     * arithmetic.
     */
    public String score;
    public String max_score;
    public String now_ranking;
    public String honor_name;
    public String honor_icon;
    public String honor_sub_id;
}
