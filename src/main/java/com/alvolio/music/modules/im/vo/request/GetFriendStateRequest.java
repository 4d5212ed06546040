/*
 * Request for a friend's state, keyed by fid.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetFriendStateRequest extends BaseRequest {
    /**
     * fid : 1
     * is_new : 1
     */

    public int fid;
    /**
     * Stays 1 unless the caller overwrites it.
     */
    public int is_new = 1;
}
