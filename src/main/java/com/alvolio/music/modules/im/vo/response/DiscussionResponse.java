/*
 * Response whose nested DataBean returns a head string, an int group id and an int time value as
 * public fields.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class DiscussionResponse extends CallbackBaseResponse {


    /**
     * data : {"head":"xxxxxxxxxxxxxx","id":22,"time":1474519603}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * head : xxxxxxxxxxxxxx
         * id : 22
         * time : 1474519603
         */

        public String head;
        public int id;
        public int time;
    }
}
