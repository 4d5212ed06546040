/*
 * Task list response: data holds the counts and rate as strings, plus the HomeWorkRecordBean list.
 */
package com.alvolio.music.modules.myHomeWork.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;

import java.util.ArrayList;

public class GetMyTaskResponse extends CallbackBaseResponse {

    public Data data;

    /**
     * Data is an inner, non-static class, so each instance belongs to an enclosing response.
     */
    public class Data {

        public String correct_rate;
        public String question_total;
        public String cnt;
        public ArrayList<HomeWorkRecordBean> list;
    }
}
