package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 弹弹琴块排行: the nationwide ranking of one song and the user's place in it.
 */
public class PanioGameBillBean implements Serializable {

    private AllRankingBean all_ranking;

    public AllRankingBean getAll_ranking() {
        return all_ranking;
    }

    public void setAll_ranking(AllRankingBean all_ranking) {
        this.all_ranking = all_ranking;
    }

    public static class AllRankingBean implements Serializable {
        private MyRankingBean my_ranking;
        private List<RankingListBean> ranking_list;

        public MyRankingBean getMy_ranking() {
            return my_ranking;
        }

        public void setMy_ranking(MyRankingBean my_ranking) {
            this.my_ranking = my_ranking;
        }

        public List<RankingListBean> getRanking_list() {
            return ranking_list;
        }

        public void setRanking_list(List<RankingListBean> ranking_list) {
            this.ranking_list = ranking_list;
        }

        public static class MyRankingBean implements Serializable {
            private String ranking;

            public String getRanking() {
                return ranking;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }
        }

        public static class RankingListBean implements Serializable {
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
}
