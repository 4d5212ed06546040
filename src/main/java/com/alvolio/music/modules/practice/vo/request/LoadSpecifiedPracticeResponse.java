/*
 * Server response carrying a practice id and its questions as lists keyed by an integer type code;
 * the LinkedHashMap keeps the keys in the order they were inserted.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Questions of one practice, grouped by question type.
 */
public class LoadSpecifiedPracticeResponse extends CallbackBaseResponse {
    public Data data;

    public static class Data {
        public String practice_id;
        public LinkedHashMap<Integer, ArrayList<PracticeBean>> questions;
    }
}
