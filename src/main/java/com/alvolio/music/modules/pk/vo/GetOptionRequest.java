/*
 * Request payload adding one sort field, which is sent as a String.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class GetOptionRequest extends BaseRequest {

    /**
     * sort : 1
     */

    public String sort ;

}
