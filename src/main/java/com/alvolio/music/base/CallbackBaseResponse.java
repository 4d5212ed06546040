/*
 * Carries a response's message text and numeric code; the empty constructor lets parsers fill the
 * public fields.
 */
package com.alvolio.music.base;

public class CallbackBaseResponse {

    public String msg;
    public int code;

    public CallbackBaseResponse(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public CallbackBaseResponse() {
    }


}
