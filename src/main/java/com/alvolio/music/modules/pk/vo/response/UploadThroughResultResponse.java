/*
 * Models a level-result reply. The response holds one DataBean with a fame star count, type, fame
 * codes and names, a correct count, accuracy figures, a gold balance and a nested ReturnBean.
 * Every field is private behind getter and setter pairs, and Gson's @SerializedName links the JSON
 * key return to the returnX field.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.music.base.BaseResponse;

public class UploadThroughResultResponse extends BaseResponse {

    /**
     * Stays null until setData runs or a value is filled in, so check it before calling getters on
     * it.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {


        /**
         * A float, unlike the String used by FameBean.star_num in GetGameListResponse, so no
         * parsing is needed.
         */
        private float fame_star_num;
        private int type;
        private String fame_unique_code;
        private String pre_fame_name;
        private String curr_fame_name;
        /**
         * An int count here, whereas ReturnBean.correct below is a String; the two are separate
         * fields.
         */
        private int correct;

        /**
         * Because return is a Java keyword, the field is named returnX and this annotation maps
         * the JSON key return onto it.
         */
        @SerializedName("return")
        private ReturnBean returnX;
        private int pass_accuracy;
        private int accuracy;
        private int mine_gold_num;

        public float getFame_star_num() {
            return fame_star_num;
        }

        public void setFame_star_num(float fame_star_num) {
            this.fame_star_num = fame_star_num;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFame_unique_code() {
            return fame_unique_code;
        }

        public void setFame_unique_code(String fame_unique_code) {
            this.fame_unique_code = fame_unique_code;
        }

        public String getPre_fame_name() {
            return pre_fame_name;
        }

        public void setPre_fame_name(String pre_fame_name) {
            this.pre_fame_name = pre_fame_name;
        }

        public String getCurr_fame_name() {
            return curr_fame_name;
        }

        public void setCurr_fame_name(String curr_fame_name) {
            this.curr_fame_name = curr_fame_name;
        }

        public int getCorrect() {
            return correct;
        }

        public void setCorrect(int correct) {
            this.correct = correct;
        }

        public ReturnBean getReturnX() {
            return returnX;
        }

        public void setReturnX(ReturnBean returnX) {
            this.returnX = returnX;
        }

        public int getPass_accuracy() {
            return pass_accuracy;
        }

        public void setPass_accuracy(int pass_accuracy) {
            this.pass_accuracy = pass_accuracy;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
        }

        public int getMine_gold_num() {
            return mine_gold_num;
        }

        public void setMine_gold_num(int mine_gold_num) {
            this.mine_gold_num = mine_gold_num;
        }

        /**
         * Holds the correct value as a String alongside an int score, reached through
         * getReturnX().
         */
        public static class ReturnBean {
            private String correct;
            private int score;

            public String getCorrect() {
                return correct;
            }

            public void setCorrect(String correct) {
                this.correct = correct;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }
}
