/*
 * Request payload extending BaseRequest with an int page that starts at 1 unless changed.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class GetHotSongsRequest extends BaseRequest {

    /**
     * page : 1
     */

    public int page = 1;

}
