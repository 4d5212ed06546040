/*
 * Bean holding one discussion and its list of users, with almost every field kept as a String.
 */
package com.alvolio.music.modules.im.vo;

import java.util.List;

public class AddDisMemberBean {

    /**
     * Holds the discussion that the users in the user list belong to.
     */
    public DiscussionBean discussion;

    public List<UserBean> user;

    public static class DiscussionBean {
        public String del;
        public String size;
        public String head;
        public String create_time;
        public String id;
        public String uid;
        public String topic;
        public String update_time;
        public String is_open;
        public String is_classroom;
        /**
         * classroom_id is the only int in DiscussionBean; every other field, including is_open and
         * is_classroom, is a String.
         */
        public int classroom_id;
    }

    public static class UserBean {
        public String head_img;
        public String name;
        public String uid;
        public String sex;
    }
}
