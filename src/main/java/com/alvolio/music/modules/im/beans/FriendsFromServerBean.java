/*
 * Reply shape for the friend list request: a list of ListBean rows that expose only getters, so
 * their values can only be filled by something that sets fields directly. Its field names differ
 * from FriendsBean's (markname and mark_name, sex and gender, head_img and url, uid and UserID,
 * fid and friend_id), so copying between the two has to name each field.
 */
package com.alvolio.music.modules.im.beans;

import java.util.List;

/**
 * data of getFirendList: the friend rows of the user; state "1" marks a removed friend.
 */
public class FriendsFromServerBean {

    /**
     * Stays null when the reply has no list; check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field is a String, ids and state included.
     */
    public static class ListBean {
        /**
         * Joined as uid_fid these give the FriendsBean id pattern, for example "5_9".
         */
        private String uid;
        private String fid;
        private String name;
        private String markname;
        private String sex;
        private String head_img;
        private String grade;
        private String school_name;
        private String room_name;
        /**
         * "1" flags a removed friend, so a full list can still hold rows that need dropping or
         * marking.
         */
        private String state;
        private String is_shield;
        private String vip_id;
        /**
         * create_time and update_time are raw strings; no format is checked here.
         */
        private String create_time;
        private String update_time;

        public String getUid() {
            return uid;
        }

        public String getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }

        public String getMarkname() {
            return markname;
        }

        public String getSex() {
            return sex;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getGrade() {
            return grade;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getState() {
            return state;
        }

        public String getIs_shield() {
            return is_shield;
        }

        public String getVip_id() {
            return vip_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}
