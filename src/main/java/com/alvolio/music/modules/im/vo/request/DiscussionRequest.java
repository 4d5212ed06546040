/*
 * Request with user ids, topic, group id and two int flags, filled in by assigning the public
 * fields.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class DiscussionRequest extends BaseRequest {
    public String uids;
    public String topic;
    public int is_open;
    public int  disc_id;
    public int  is_classroom;
}
