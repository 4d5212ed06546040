/*
 * Request payload with an int gid and two String fields, invite_student_id and msg.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseRequest;

public class PostPKMessageRequest extends BaseRequest {

    /**
     * gid : 1
     * invite_student_id : 158
     * msg : 哈哈
     */

    public int gid;
    public String invite_student_id;
    public String msg;

}
