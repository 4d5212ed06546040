/*
 * Response whose data is a single boolean, reachable through the public field or through its
 * getter and setter.
 */
package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class SendYZMResponse extends CallbackBaseResponse{

    public boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
