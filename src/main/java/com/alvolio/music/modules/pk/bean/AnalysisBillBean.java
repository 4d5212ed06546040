/*
 * Holds two ranking lists, one for the school and one nationwide, which share the row type
 * SchoolRankingBean. Rows are plain data with getters and setters. Nothing here sorts or checks
 * them, so order and rank stay as they were set.
 */
package com.alvolio.music.modules.pk.bean;

import java.util.List;

/**
 * 题目排行: the school and nationwide rankings of the question game.
 */
public class AnalysisBillBean {

    private List<SchoolRankingBean> school_ranking;
    /**
     * The nationwide list reuses SchoolRankingBean, so the row type's name does not limit it to
     * one school.
     */
    private List<SchoolRankingBean> all_ranking;

    public List<SchoolRankingBean> getSchool_ranking() {
        return school_ranking;
    }

    public void setSchool_ranking(List<SchoolRankingBean> school_ranking) {
        this.school_ranking = school_ranking;
    }

    public List<SchoolRankingBean> getAll_ranking() {
        return all_ranking;
    }

    public void setAll_ranking(List<SchoolRankingBean> all_ranking) {
        this.all_ranking = all_ranking;
    }

    public static class SchoolRankingBean {
        private String m_student_id;
        private String name;
        /**
         * An int, unlike the String rankings of other game rows, so it reads 0 when no value was
         * set.
         */
        private int ranking;
        /**
         * Kept as text, like accuracy, so any parsing or formatting falls to the reader.
         */
        private String used_time;
        private String accuracy;
        /**
         * Typed Object, so readers must check its type before using it.
         */
        private Object room_name;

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

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public String getUsed_time() {
            return used_time;
        }

        public void setUsed_time(String used_time) {
            this.used_time = used_time;
        }

        public String getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public Object getRoom_name() {
            return room_name;
        }

        public void setRoom_name(Object room_name) {
            this.room_name = room_name;
        }
    }
}
