/*
 * Wraps the server's all_ranking object. AllRankingBean pairs the user's own place in
 * MyRankingBean with the list of rows, and each row is a PianoRankingRow under its own type name.
 * Every nested type is Serializable, which Java serialization needs across the whole object graph
 * to write this bean.
 */
package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 弹弹琴块排行: the nationwide ranking of one song and the user's place in it.
 */
public class PanioGameBillBean implements Serializable {

    private AllRankingBean all_ranking;

    public AllRankingBean getAll_ranking() {
        return all_ranking;
    }

    public void setAll_ranking(AllRankingBean all_ranking) {
        this.all_ranking = all_ranking;
    }

    public static class AllRankingBean implements Serializable {
        private MyRankingBean my_ranking;
        private List<RankingListBean> ranking_list;

        public MyRankingBean getMy_ranking() {
            return my_ranking;
        }

        public void setMy_ranking(MyRankingBean my_ranking) {
            this.my_ranking = my_ranking;
        }

        public List<RankingListBean> getRanking_list() {
            return ranking_list;
        }

        public void setRanking_list(List<RankingListBean> ranking_list) {
            this.ranking_list = ranking_list;
        }

        public static class MyRankingBean implements Serializable {
            private String ranking;

            public String getRanking() {
                return ranking;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }
        }

        /**
         * Adds no members; every field and getter comes from PianoRankingRow, which offers getters
         * only, no setters.
         */
        public static class RankingListBean extends PianoRankingRow {
        }
    }
}
