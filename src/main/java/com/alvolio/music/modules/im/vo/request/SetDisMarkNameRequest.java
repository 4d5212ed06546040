/*
 * Request that sets a mark name inside a discussion group: the group id, the uid being renamed and
 * the new name, all given at construction.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class SetDisMarkNameRequest extends BaseRequest {


    /**
     * disc_id : 24
     * remark_uid : 1
     * markname : "xxx"
     */

    public int disc_id;
    public int remark_uid;
    public String markname;

    public SetDisMarkNameRequest(int disc_id, int remark_uid, String markname) {
        this.disc_id = disc_id;
        this.remark_uid = remark_uid;
        this.markname = markname;
    }

}
