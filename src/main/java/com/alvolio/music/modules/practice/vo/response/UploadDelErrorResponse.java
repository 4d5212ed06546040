/*
 * Holds the outcome of uploading wrong-answer results: whether it was correct, gold added and
 * owned, practice count, and accuracy figures. All values sit in a private nested DataBean reached
 * only through getters and setters, and the outer class exposes it the same way.
 */
package com.alvolio.music.modules.practice.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class UploadDelErrorResponse extends CallbackBaseResponse {

    /**
     * correct : 1
     * add_gold : 3
     * mine_gold_num : 4
     * question_accuracy : 50
     * pass_accuracy : 80
     */

    private DataBean data;

    /**
     * Returns null when no data has been set, so callers must check before reading fields.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class holding only ints; unset fields read as 0, which matches the sample's
     * correct of 1 only when the value is present.
     */
    public static class DataBean {
        private int correct;
        /**
         * Named add_gold here, while ReviewResponse uses add_gold_num for a similar value.
         */
        private int add_gold;
        /**
         * mine_gold_num is an int here but a String in ReviewResponse, so the two cannot be copied
         * across directly.
         */
        private int mine_gold_num;
        private int done;//练的次数
        /**
         * The sample values 50 and 80 read as whole-number percentages, with question_accuracy
         * checked against pass_accuracy.
         */
        private int question_accuracy;
        private int pass_accuracy;

        public int getCorrect() {
            return correct;
        }

        public void setCorrect(int correct) {
            this.correct = correct;
        }

        public int getAdd_gold() {
            return add_gold;
        }

        public void setAdd_gold(int add_gold) {
            this.add_gold = add_gold;
        }

        public int getMine_gold_num() {
            return mine_gold_num;
        }

        public void setMine_gold_num(int mine_gold_num) {
            this.mine_gold_num = mine_gold_num;
        }

        public int getDone() {
            return done;
        }

        public void setDone(int done) {
            this.done = done;
        }

        public int getQuestion_accuracy() {
            return question_accuracy;
        }

        public void setQuestion_accuracy(int question_accuracy) {
            this.question_accuracy = question_accuracy;
        }

        public int getPass_accuracy() {
            return pass_accuracy;
        }

        public void setPass_accuracy(int pass_accuracy) {
            this.pass_accuracy = pass_accuracy;
        }
    }
}
