/*
 * Adds no fields; the constructors either pass message and code to CallbackBaseResponse or leave
 * them at their defaults.
 */
package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class ModifyPasswordResponse extends CallbackBaseResponse {
    public ModifyPasswordResponse(String msg, int code) {
        super(msg, code);
    }

    public ModifyPasswordResponse() {
    }
}
