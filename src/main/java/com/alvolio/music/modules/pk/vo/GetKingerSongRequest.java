/*
 * Request payload extending BaseRequest that adds one int id field.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class GetKingerSongRequest extends BaseRequest {

    /**
     * id : 1150
     */

    public int id;

}
