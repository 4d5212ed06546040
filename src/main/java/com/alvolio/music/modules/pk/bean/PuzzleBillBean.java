package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 名画收藏家排行: the user's own rank and time, the ranking list, and an honour won with it.
 */
public class PuzzleBillBean implements Serializable {

    public int mine_gold_num;
    public String honor_name;
    public String honor_icon;
    public String honor_sub_id;
    private userInfo student_info;
    private List<PuzzleBillInfo> list;

    public userInfo getStudent_info() {
        return student_info;
    }

    public void setStudent_info(userInfo student_info) {
        this.student_info = student_info;
    }

    public List<PuzzleBillInfo> getList() {
        return list;
    }

    public void setList(List<PuzzleBillInfo> list) {
        this.list = list;
    }

    public static class userInfo implements Serializable {
        //排名
        public String cnt;
        //用时(秒)
        public String less_time;

        public String getCnt() {
            return cnt;
        }

        public String getLess_time() {
            return less_time;
        }
    }

    public static class PuzzleBillInfo implements Serializable {
        private String m_student_id;
        private String name;
        private String school_name;
        private String head_img;
        private String sex;
        private String less_time;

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

        public String getLess_time() {
            return less_time;
        }

        public void setLess_time(String less_time) {
            this.less_time = less_time;
        }
    }
}
