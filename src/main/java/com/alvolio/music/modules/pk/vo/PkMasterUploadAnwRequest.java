/*
 * Request payload with four int fields and a String answer.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class PkMasterUploadAnwRequest extends BaseRequest {

    public int used_time;
    public int sort;
    public String answer;
    public int type;
    public int room_id;

}
