/*
 * Bean with a discussion's cmd, code, id, sender, content, message id, time and an Integer list.
 */
package com.alvolio.music.modules.im.vo;

import java.util.List;

public class RemoveDiscussion {

    public int cmd;
    public int code;
    public int disc_id;
    public int from;
    public List<Integer> list;
    public String content;
    public int msgid;
    public int time;
    public String apns_msg;
}
