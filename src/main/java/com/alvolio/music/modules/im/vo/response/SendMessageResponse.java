/*
 * Response for a sent message, holding its id and time.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class SendMessageResponse extends CallbackBaseResponse {
    public Data data;

    /**
     * Data is an inner non-static class, so each instance belongs to an enclosing response.
     */
    public class Data{
        //这里定义自定义的消息唯一标识id
        public int msgid;
        //消息发送时间
        public long time;
    }
}
