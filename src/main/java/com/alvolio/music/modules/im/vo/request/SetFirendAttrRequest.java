/*
 * Request that changes friend attributes, naming the attribute in fields and its value in vals.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class SetFirendAttrRequest extends BaseRequest {

    /**
     * fid : 1
     * uid : 1
     * fields : "can_check"
     * vals : "0"
     */

    public int fid;
    public int uid;
    public String fields;
    public String vals;
}
