/*
 * Holds one page of review records. getData gives the totals (review count, question count,
 * average accuracy) as public string fields, plus the list of DataBean rows. Rows are read through
 * getters; only avg_accuracy is an int, and the rest stay strings.
 */
package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.List;

/**
 * 复习记录Response：review_num 复习次数，review_question_num 总题量，accuracy 平均正确率，list 为一页复习记录
 */
public class ReviewListResponse extends CallbackBaseResponse {
    private ReviewRecordData data;

    public ReviewRecordData getData() {
        return data;
    }

    public static class ReviewRecordData {
        public String review_num;
        public String review_question_num;
        public String accuracy;
        public List<DataBean> list;
    }

    /**
     * 一次复习：id、名称、题量、平均正确率(0-100)、时间
     */
    public static class DataBean {
        private String id;
        private String name;
        private String actual_question_num;
        /**
         * Whole-number percentage in the 0-100 range from the class note, so 85 means 85%.
         */
        private int avg_accuracy;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getActual_question_num() {
            return actual_question_num;
        }

        public int getAvg_accuracy() {
            return avg_accuracy;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
