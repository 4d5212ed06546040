/*
 * Request for sending a discussion-group message, with a static helper that builds the local
 * message tag.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;
import com.alvolio.music.utils.MD5;

/**
 * 发送讨论组消息
 */

public class SendGMessageRequest extends BaseRequest {
    /**
     * disc_id : 11
     * guid : 11
     * content : "aaasdasdsad"
     * tag : a0dc87ff1eb6fe3a (本地进行数据存储的唯一标识)
     */

    /**
     * 讨论组id
     */
    public int disc_id;
    /**
     * 发送方用户id
     */
    public String guid;
    public String content;
    /**
     * Declared as Object, so any value fits; generateUniquMessageTag returns a String that can go
     * here.
     */
    public Object tag;

    public SendGMessageRequest(int disc_id, String guid, String content, Object tag) {
        this.disc_id = disc_id;
        this.guid = guid;
        this.content = content;
        this.tag = tag;
    }

    // 由uid、消息类型、当前时间和内容生成16位的消息唯一标识
    public static String generateUniquMessageTag(int uid, int messageType, String messageContent) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(uid).append("_").append(messageType).append("_").append(System.currentTimeMillis()).append("_")
                .append(messageContent);
        // For uid 5, type 1 and content hi, the input is 5_1_<millis>_hi; the first 16 characters
        // of MD5.getMD5Code's output are kept, so the tag changes with the call time.
        return MD5.getMD5Code(stringBuilder.toString()).substring(0, 16);
    }
}
