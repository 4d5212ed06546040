/*
 * Request payload carrying three int fields: gid, used_time and num.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class GetPKBillboradRequest extends BaseRequest {


    /**
     * gid : 1
     * used_time : 1234
     * num : 4
     */

    public int gid;
    public int used_time;
    public int num;
}
