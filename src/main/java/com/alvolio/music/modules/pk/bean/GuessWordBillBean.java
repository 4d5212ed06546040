package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 看图填字排行: the user's own rank and the ranking list.
 */
public class GuessWordBillBean implements Serializable {

    public useInfo student_info;
    public List<BillInfo> list;

    public static class useInfo implements Serializable {
        //排名
        public String cnt;
        //已过关数
        public String wsort;
    }

    public static class BillInfo implements Serializable {
        private String m_student_id;
        private String name;
        private String school_name;
        private String head_img;
        private String sex;
        private String wsort;

        public String getM_student_id() {
            return m_student_id;
        }

        public void setM_student_id(String m_student_id) {
            this.m_student_id = m_student_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getWsort() {
            return wsort;
        }

        public void setWsort(String wsort) {
            this.wsort = wsort;
        }
    }
}
