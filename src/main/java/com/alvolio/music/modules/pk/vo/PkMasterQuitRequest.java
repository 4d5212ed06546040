/*
 * Request payload carrying two int fields, room_id and type.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class PkMasterQuitRequest extends BaseRequest {

    /**
     * room_id : 84
     * type : 1
     */

    public int room_id;
    public int type;

}
