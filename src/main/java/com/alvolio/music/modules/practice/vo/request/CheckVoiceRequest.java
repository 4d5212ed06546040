/*
 * Carries a question id, an audio string and an untyped tag in one request.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class CheckVoiceRequest extends BaseRequest{

    public int qid;
    public String audio;
    public Object tag;
}
