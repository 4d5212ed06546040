package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reply to startPkGame: the room and, when the server deals them now, its questions by type.
 */
public class GetPkMasterQuestionsResponse extends CallbackBaseResponse {

    public Data data;

    public static class Data {
        public int room_id;
        /**
         * LinkedHashMap keeps question types in reply order. The map stays null when no questions
         * come with the room.
         */
        public LinkedHashMap<Integer, ArrayList<PracticeBean>> question_list;
    }
}
