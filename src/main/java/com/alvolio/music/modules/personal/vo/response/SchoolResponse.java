/*
 * Response whose data is a list of SchoolBean. The constructors let a caller set message, code and
 * list together, the list alone, or nothing at all.
 */
package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.personal.beans.SchoolBean;

import java.util.List;

public class SchoolResponse extends CallbackBaseResponse {


    public List<SchoolBean> data;

    public SchoolResponse(String msg, int code, List<SchoolBean> data) {
        super(msg, code);
        this.data = data;
    }

    public SchoolResponse(List<SchoolBean> data) {
        this.data = data;
    }

    public SchoolResponse() {
    }
}
