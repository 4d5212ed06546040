/*
 * Models a review result read from JSON: data holds gold counts and accuracy figures, plus a
 * nested object under the key return with analysis text and a score. Gson's SerializedName maps
 * that key to a Java field, because return cannot be used as a field name. Fields at the DataBean
 * level are public and also have getters and setters, while ReturnBean keeps its two fields
 * private behind accessors.
 */
package com.alvolio.music.modules.practice.vo.response;

import com.google.gson.annotations.SerializedName;
import com.alvolio.music.base.CallbackBaseResponse;

public class ReviewResponse extends CallbackBaseResponse {


    /**
     * data : {"mine_gold_num":"357","add_gold_num":0,"avg_accuracy":0,"correct":0,"pass_accuracy":80,"question_accuracy":80,"return":{"analytical":"加强音乐理论知识、听辨能力的训练","score":100}}
     */

    public DataBean data;

    /**
     * Returns data as parsed; it is null when the response carries no data object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created on its own without an enclosing ReviewResponse.
     */
    public static class DataBean {
        /**
         * mine_gold_num : 357
         * add_gold_num : 0
         * avg_accuracy : 0
         * correct : 0
         * pass_accuracy : 80
         * question_accuracy : 80
         * return : {"analytical":"加强音乐理论知识、听辨能力的训练","score":100}
         */

        public String mine_gold_num;
        /**
         * The counts and percentages below are ints, so values such as 80 arrive as whole numbers
         * and any fraction is not kept.
         */
        public int add_gold_num;
        public int avg_accuracy;
        public int correct;
        public int pass_accuracy;
        public int question_accuracy;
        /**
         * The JSON key return is a Java keyword, so Gson fills returnX through this annotation;
         * the field can be renamed while the annotation keeps its key.
         */
        @SerializedName("return")
        private ReturnBean returnX;

        public String getMine_gold_num() {
            return mine_gold_num;
        }

        public void setMine_gold_num(String mine_gold_num) {
            this.mine_gold_num = mine_gold_num;
        }

        public int getAdd_gold_num() {
            return add_gold_num;
        }

        public void setAdd_gold_num(int add_gold_num) {
            this.add_gold_num = add_gold_num;
        }

        public int getAvg_accuracy() {
            return avg_accuracy;
        }

        public void setAvg_accuracy(int avg_accuracy) {
            this.avg_accuracy = avg_accuracy;
        }

        public int getCorrect() {
            return correct;
        }

        public void setCorrect(int correct) {
            this.correct = correct;
        }

        public int getPass_accuracy() {
            return pass_accuracy;
        }

        public void setPass_accuracy(int pass_accuracy) {
            this.pass_accuracy = pass_accuracy;
        }

        public int getQuestion_accuracy() {
            return question_accuracy;
        }

        public void setQuestion_accuracy(int question_accuracy) {
            this.question_accuracy = question_accuracy;
        }

        /**
         * The accessor pair follows the field name returnX, not the JSON key.
         */
        public ReturnBean getReturnX() {
            return returnX;
        }

        public void setReturnX(ReturnBean returnX) {
            this.returnX = returnX;
        }

        /**
         * Holds the analysis text and the score found under the return key.
         */
        public static class ReturnBean {
            /**
             * analytical : 加强音乐理论知识、听辨能力的训练
             * score : 100
             */

            private String analytical;
            /**
             * score is an int, so a fractional score in the JSON cannot be kept exactly.
             */
            private int score;

            public String getAnalytical() {
                return analytical;
            }

            public void setAnalytical(String analytical) {
                this.analytical = analytical;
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
