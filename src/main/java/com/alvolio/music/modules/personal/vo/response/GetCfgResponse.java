/*
 * Response whose data payload holds a rhythm_deviation string and a string-to-string teacher_arr
 * map, alongside the callback base fields.
 */
package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

import java.util.HashMap;

public class GetCfgResponse extends CallbackBaseResponse{


    public Data data;

    public static class Data {

        public String rhythm_deviation;
        public HashMap<String,String> teacher_arr;
    }

}
