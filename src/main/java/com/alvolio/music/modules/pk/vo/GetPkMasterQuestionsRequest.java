/*
 * Request payload carrying two int fields, room_id and type.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class GetPkMasterQuestionsRequest extends BaseRequest {

    public int room_id;
    public int type;
}
