/*
 * Wraps one string of wrong-answer data; the only constructor needs that string, so there is no
 * empty form.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class ErrorRequest extends BaseRequest {

    /**
     * 错题json字符串
     */
    public String result;

    public ErrorRequest(String result) {
        this.result = result;
    }
}
