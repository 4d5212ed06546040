/*
 * Reply shape for the friend search request: a list of ListBean rows that expose only getters, so
 * their values can only be filled by something that sets fields directly, such as a
 * reflection-based JSON parser. Each row carries the same student details as AddFriendBean but no
 * add status, and its id stands where AddFriendBean has student_id.
 */
package com.alvolio.music.modules.im.beans;

import java.util.List;

/**
 * data of searchFirend: the students that match the search text.
 */
public class AddFriendFromServerBean {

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
     * Every field is a String, ids included.
     */
    public static class ListBean {
        private String id;
        private String name;
        private String sex;
        private String head_img;
        private String student_no;
        private String school_id;
        private String school_name;
        private String room_name;
        private String grade;
        private String vip_id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getStudent_no() {
            return student_no;
        }

        public String getSchool_id() {
            return school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getGrade() {
            return grade;
        }

        public String getVip_id() {
            return vip_id;
        }
    }
}
