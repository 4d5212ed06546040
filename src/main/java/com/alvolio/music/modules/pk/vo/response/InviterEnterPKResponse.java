/*
 * Reply for entering a PK room: a room id and a LinkedHashMap from question type to its
 * PracticeBeans, which iterates in insertion order.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class InviterEnterPKResponse extends BaseResponse {

    public Data data;

    public static class Data {
        //0: 房间已失效
        public int room_id;
        //题型 -> 题目
        public LinkedHashMap<Integer, ArrayList<PracticeBean>> question_list;
    }
}
