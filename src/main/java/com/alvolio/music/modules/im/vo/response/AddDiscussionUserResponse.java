/*
 * Response for adding users to a discussion group; its data holds only an int time value.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class AddDiscussionUserResponse extends CallbackBaseResponse {


    /**
     * data : {"time":1474626144}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * time : 1474626144
         */

        public int time;
    }
}
