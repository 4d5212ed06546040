/*
 * Request payload extending BaseRequest that adds one int sing_id field.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class GetSongBillInfoRequest extends BaseRequest {

    /**
     * sing_id : 2189
     */

    public int sing_id;

}
