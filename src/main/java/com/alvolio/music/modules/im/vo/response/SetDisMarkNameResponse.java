/*
 * Response to setting a discussion mark name; its only payload is the int time inside DataBean.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class SetDisMarkNameResponse extends CallbackBaseResponse {

    /**
     * data : {"time":1474776912}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * time : 1474776912
         */

        public int time;
    }
}
