/*
 * Response whose data object carries only an int time value.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class DeleteAndExitDisResponse extends CallbackBaseResponse {


    public DataBean data;

    public static class DataBean {

        public int time;
    }
}
