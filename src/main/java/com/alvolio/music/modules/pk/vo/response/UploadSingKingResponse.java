/*
 * Response body for an upload: a data object holding the score, the highest score so far, a nested
 * rank object and three honor strings, all reached through plain getters and setters.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.BaseResponse;

public class UploadSingKingResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Until set, the int fields read 0 and the String fields and my_rank read null.
     */
    public static class DataBean {
        private int score;
        private int history_max_score;
        /**
         * Ranking sits in its own object, so getMy_rank() can return null and needs a check before
         * getRanking().
         */
        private MyRankBean my_rank;
        private String honor_name;
        private String honor_icon;
        /**
         * honor_sub_id is kept as a String, unlike the numeric score fields.
         */
        private String honor_sub_id;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getHistory_max_score() {
            return history_max_score;
        }

        public void setHistory_max_score(int history_max_score) {
            this.history_max_score = history_max_score;
        }

        public MyRankBean getMy_rank() {
            return my_rank;
        }

        public void setMy_rank(MyRankBean my_rank) {
            this.my_rank = my_rank;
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

        /**
         * Wraps the single ranking int, which reads 0 until set.
         */
        public static class MyRankBean {
            private int ranking;

            public int getRanking() {
                return ranking;
            }

            public void setRanking(int ranking) {
                this.ranking = ranking;
            }
        }
    }
}
