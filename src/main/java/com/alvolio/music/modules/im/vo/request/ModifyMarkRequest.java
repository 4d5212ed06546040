/*
 * Request that sets a mark name for a friend; the friend id, the user id and the new name are all
 * given at construction.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class ModifyMarkRequest extends BaseRequest {
    /**
     * fid : 1
     * uid : 1
     * markname : "哈哈哈"
     */

    public int fid;
    public int uid;
    public String markname;

    public ModifyMarkRequest(int fid, int uid, String markname) {
        this.fid = fid;
        this.uid = uid;
        this.markname = markname;
    }
}
