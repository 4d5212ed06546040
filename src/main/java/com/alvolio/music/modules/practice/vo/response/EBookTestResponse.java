package com.alvolio.music.modules.practice.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Questions of an e-book unit test, grouped by question type.
 */
public class EBookTestResponse extends CallbackBaseResponse {
    public Data data;

    public static class Data {
        /**
         * Keys keep their parsed order, as in LoadSpecifiedPracticeResponse. This response carries
         * no practice id.
         */
        public LinkedHashMap<Integer, ArrayList<PracticeBean>> questions;
    }
}
