/*
 * Info-change request with id, type and key; the no-arg constructor leaves them 0, 0 and null.
 */
package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

public class ModifyInfo extends BaseRequest {

    public ModifyInfo(int id, int type, String key) {
        super();
        this.id = id;
        this.type = type;
        this.key = key;
    }

    public ModifyInfo() {

    }

    public int    id;

    public int    type;

    public String key;
}
