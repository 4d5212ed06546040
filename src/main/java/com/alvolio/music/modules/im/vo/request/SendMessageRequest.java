/*
 * Request for a one-to-one message: sender uid, friend fid, the content and an untyped tag, all
 * set by the constructor.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class SendMessageRequest extends BaseRequest {
    public int uid;
    public int fid;
    public String content;
    public Object tag;

    public SendMessageRequest(int uid, int fid, String content, Object tag) {
        this.uid = uid;
        this.fid = fid;
        this.content = content;
        this.tag = tag;
    }
}
