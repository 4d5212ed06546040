/*
 * Holds a shop's course list. The list has one ListBean per course, giving its id, owning shop,
 * name, lesson count, lesson length and teaching modes. All of these are plain fields behind
 * getters and setters.
 */
package com.alvolio.music.modules.musicMap.bean;

import java.util.List;

/**
 * getShopSubject 返回的店铺课程列表
 */
public class CourseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Has the same fields as CourseDetailBean.SubjectBean minus describe, and unlike that type it
     * also has setters.
     */
    public static class ListBean {
        private String _id;
        private String shop_id;
        private String subject_name;
        /**
         * 课时数
         */
        private int class_hour;
        /**
         * 每课时的时长
         */
        private String duration;
        /**
         * 上课方式，从 1 数起，对应 G.class_mode_des
         */
        private List<Integer> class_mode;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public int getClass_hour() {
            return class_hour;
        }

        public void setClass_hour(int class_hour) {
            this.class_hour = class_hour;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        /**
         * Returns the stored list itself, so a caller that changes it changes this course's data
         * too.
         */
        public List<Integer> getClass_mode() {
            return class_mode;
        }

        public void setClass_mode(List<Integer> class_mode) {
            this.class_mode = class_mode;
        }
    }
}
