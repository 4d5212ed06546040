/*
 * Bean like RemoveDiscussion but without apns_msg, and its list holds Strings rather than
 * Integers.
 */
package com.alvolio.music.modules.im.vo;

import java.util.List;

public class UpdateMemberDiscussion {

    public int cmd;
    public int code;
    public String content;
    public int disc_id;
    public int from;
    public int msgid;
    public int time;
    public List<String> list;
}
