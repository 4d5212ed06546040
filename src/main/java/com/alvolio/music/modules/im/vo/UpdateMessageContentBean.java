/*
 * Bean pairing a discussion id with a user's uid and markname.
 */
package com.alvolio.music.modules.im.vo;

public class UpdateMessageContentBean {

    public DiscussionBean discussion;
    public UserBean user;

    public static class DiscussionBean {
        public int id;
    }

    public static class UserBean {
        public String markname;
        public int uid;
    }
}
