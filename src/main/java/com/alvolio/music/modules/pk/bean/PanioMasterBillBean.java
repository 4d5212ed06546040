package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 大钢琴师排行: the user's own rank and score, and the ranking list.
 */
public class PanioMasterBillBean implements Serializable {

    public MyRanking my_ranking;
    public List<PanioMasterBill> ranking_list;

    public static class MyRanking implements Serializable {
        //"0": 未上榜
        public String ranking;
        /**
         * score is text like ranking, so compare ranking with "0" as a string, not a number.
         */
        public String score;
    }

    public static class PanioMasterBill extends PianoRankingRow {
    }
}
