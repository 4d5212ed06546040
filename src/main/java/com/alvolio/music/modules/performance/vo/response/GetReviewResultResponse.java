/*
 * Response for a review result. Data carries accuracy, time and growth as strings, questions
 * grouped in an ordered map, gold counts and a limit flag.
 */
package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.performance.beans.ReviewAnanlysisBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GetReviewResultResponse extends CallbackBaseResponse {
    public Data data;

    /**
     * Serializable only works if every ReviewAnanlysisBean in questions is serializable too.
     */
    public static class Data implements Serializable {
        public String review_accuracy;//准确值
        public String used_time;//用时
        public String growth_score;//成长值
        /**
         * LinkedHashMap keeps insertion order, so iterating groups follows the order the map was
         * filled.
         */
        public LinkedHashMap<Integer, ArrayList<ReviewAnanlysisBean>> questions;
        /**
         * add_gold_num:本次获得金币数,mine_gold_num:当前总金币数
         */
        public int add_gold_num;//本次获得金币数
        public int mine_gold_num;//当前总金币数
        public String analytical;
        public int is_limit;//是否达到上限
    }
}
