/*
 * Request pairing an int user id with an int time value, both set by the constructor.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetDiscusstionListRequest extends BaseRequest {

    public int uid;
    public int  time;

    public GetDiscusstionListRequest(int uid, int time) {
        this.uid = uid;
        this.time = time;
    }
}
