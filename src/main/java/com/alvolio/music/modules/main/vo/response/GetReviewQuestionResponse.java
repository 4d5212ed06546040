/*
 * Holds one review session's questions, grouped by question type under review_id.
 */
package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 获取复习题目Response：review_id 为本次复习，questions 为按题型分组的题目
 */
public class GetReviewQuestionResponse extends CallbackBaseResponse {
    public DataBean data;

    public static class DataBean {
        public int review_id;
        /**
         * A LinkedHashMap iterates its keys in insertion order, so the question groups come out in
         * the order they were put in, unlike with a HashMap.
         */
        public LinkedHashMap<Integer, ArrayList<PracticeBean>> questions;
    }
}
