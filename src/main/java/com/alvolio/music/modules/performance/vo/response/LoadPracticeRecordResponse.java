package com.alvolio.music.modules.performance.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One practice record's result; questions maps each question type to its answered questions, in
 * server order (the screen files them under the stype of the first one).
 */
public class LoadPracticeRecordResponse extends CallbackBaseResponse {
    public Data data;

    public static class Data {
        /**
         * Times and rates are strings as sent; parse them before calculating.
         */
        public String used_time;//用时
        public String practice_accuracy;//练习正确率
        public String analytical;
        /**
         * LinkedHashMap keeps the parsed key order, so iteration follows the JSON order. Keys are
         * question-type codes.
         */
        public LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> questions;
    }
}
