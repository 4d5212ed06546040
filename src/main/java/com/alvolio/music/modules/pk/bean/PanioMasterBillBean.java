package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 大钢琴师排行: the user's own rank and score, and the ranking list.
 */
public class PanioMasterBillBean implements Serializable {

    public MyRanking my_ranking;
    public List<PanioMasterBill> ranking_list;

    public static class MyRanking implements Serializable {
        //"0": 未上榜
        public String ranking;
        public String score;
    }

    public static class PanioMasterBill implements Serializable {
        private String m_student_id;
        private String student_name;
        private String school_name;
        private String head_img;
        private String sex;
        private String ranking;
        private String score;

        public String getM_student_id() {
            return m_student_id;
        }

        public void setM_student_id(String m_student_id) {
            this.m_student_id = m_student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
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

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
