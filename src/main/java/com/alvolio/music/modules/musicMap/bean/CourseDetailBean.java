/*
 * Wraps one course's details under subject. SubjectBean repeats the course-list fields and adds an
 * HTML description.
 */
package com.alvolio.music.modules.musicMap.bean;

import java.util.List;

/**
 * getSubject 返回的课程详情，课程放在 subject 下
 */
public class CourseDetailBean {
    private SubjectBean subject;

    public SubjectBean getSubject() {
        return subject;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
    }

    /**
     * Only getters exist here, so nothing in this code writes these fields; each one reads as
     * null, or 0 for class_hour, until it is assigned.
     */
    public static class SubjectBean {
        private String _id;
        private String shop_id;
        private String subject_name;
        private int class_hour;
        private String duration;
        private List<Integer> class_mode;
        /**
         * 课程介绍（HTML）
         */
        private String describe;

        public String get_id() {
            return _id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public int getClass_hour() {
            return class_hour;
        }

        public String getDuration() {
            return duration;
        }

        public List<Integer> getClass_mode() {
            return class_mode;
        }

        public String getDescribe() {
            return describe;
        }
    }
}
