/*
 * Adds no fields; the two-argument constructor hands message and code to CallbackBaseResponse.
 */
package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class LogoutResponse extends CallbackBaseResponse{

    public LogoutResponse() {
    }

    public LogoutResponse(String msg, int code) {
        super(msg, code);
    }
}
