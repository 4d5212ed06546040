/*
 * Request extending BaseRequest with a uid, a fid and a reason text.
 */
package com.alvolio.music.modules.im.vo;

import com.alvolio.music.base.BaseRequest;

public class SendAddFriendMessageRequest extends BaseRequest {
    public int uid;
    public String reason;
    public int fid;
}
