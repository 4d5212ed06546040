/*
 * Standalone response, extending no base class, pairing an integer code with a string data
 * payload.
 */
package com.alvolio.music.modules.login.vo.response;

public class RegistResponse {

    public int code;
    public String data;

    public RegistResponse(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public RegistResponse() {
    }
}
