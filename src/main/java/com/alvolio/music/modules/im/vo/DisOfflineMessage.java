/*
 * Bean with a cmd number and a list of offline discussion messages, each typed with int ids and
 * time.
 */
package com.alvolio.music.modules.im.vo;

import java.util.List;

public class DisOfflineMessage {

    public int cmd;

    public List<OfflinemsgBean> offlinemsg;

    public static class OfflinemsgBean {
        public int msgid;
        public int code;
        public String content;
        public int disc_id;
        public int from;
        /**
         * create_time is an int, unlike the String create_time in AddDisMemberBean.
         */
        public int create_time;
    }
}
