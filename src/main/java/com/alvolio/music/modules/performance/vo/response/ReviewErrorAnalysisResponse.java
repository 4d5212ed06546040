/*
 * Response holding a list of ReviewAnalysis rows, each with ids, answers, scores, a correctness
 * value and explanatory text.
 */
package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.ArrayList;

public class ReviewErrorAnalysisResponse extends CallbackBaseResponse {
    public ArrayList<ReviewAnalysis> data;

    /**
     * Inner non-static class, so each row can only be created alongside an enclosing
     * ReviewErrorAnalysisResponse.
     */
    public class ReviewAnalysis {
        public String id;
        public String accuracy;
        public String used_time;
        public String review_id;
        public String answer;
        public String answer_range;
        public String qid;
        /**
         * stype and is_favorite are the only int fields; the rest, including ids and correct, are
         * strings.
         */
        public int stype;
        public String question_score;
        public String upload_answer;
        public int is_favorite;
        public String question_type;
        public String content;
        public String question_answer;
        public String making_explain;
        public String sub_id;
        public String custom_select;
        public String knowledge_article;
        public String answer_parse;
        public String correct;
        public String detail;
    }
}
