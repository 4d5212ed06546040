/*
 * Bean wrapping one discussion's topic, open and classroom flags, update time, id and classroom
 * id, all flags as ints.
 */
package com.alvolio.music.modules.im.vo;

public class UpdateDiscussionBean {

    public DiscussionBean discussion;

    public static class DiscussionBean {
        public String topic;
        public int is_open;
        public int is_classroom;
        public int update_time;
        public int id;
        public int classroom_id;
    }
}
