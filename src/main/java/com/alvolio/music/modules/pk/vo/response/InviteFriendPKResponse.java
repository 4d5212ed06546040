/*
 * Reply holding the PK questions: a LinkedHashMap from question type to that type's PracticeBeans,
 * iterated in insertion order.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class InviteFriendPKResponse extends BaseResponse {

    public Data data;

    public static class Data {
        //题型 -> 题目
        public LinkedHashMap<Integer, ArrayList<PracticeBean>> question_list;
    }
}
