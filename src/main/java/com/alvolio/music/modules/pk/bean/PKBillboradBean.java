/*
 * Holds a PK leaderboard as plain fields: the user's own figures (max_num, used_time, answer_num)
 * and two ranking lists, school_ranking and all_ranking, which share the nested SchoolRankingBean
 * entry type. Every member is a getter or setter that reads or stores a field directly, with no
 * checks or copies, so unset fields keep Java defaults (null for strings and lists, 0 for ints).
 */
package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级PK排行: the school and nationwide PK rankings and the user's own figures.
 */
public class PKBillboradBean {

    /**
     * Held as a String while used_time and answer_num beside it are ints, so a caller doing
     * arithmetic must parse it and handle null first.
     */
    private String max_num;
    private int used_time;
    private int answer_num;
    /**
     * Both lists are stored as passed in and stay null until their setters run, so readers must
     * null-check before iterating.
     */
    private List<SchoolRankingBean> school_ranking;
    private List<SchoolRankingBean> all_ranking;

    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }

    public int getUsed_time() {
        return used_time;
    }

    public void setUsed_time(int used_time) {
        this.used_time = used_time;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public List<SchoolRankingBean> getSchool_ranking() {
        return school_ranking;
    }

    /**
     * The list reference itself is kept, so later changes the caller makes to that list show up
     * through the getter.
     */
    public void setSchool_ranking(List<SchoolRankingBean> school_ranking) {
        this.school_ranking = school_ranking;
    }

    public List<SchoolRankingBean> getAll_ranking() {
        return all_ranking;
    }

    public void setAll_ranking(List<SchoolRankingBean> all_ranking) {
        this.all_ranking = all_ranking;
    }

    /**
     * Only this nested type implements Serializable; the outer bean does not, so Java
     * serialization works on single entries or lists of them but throws NotSerializableException
     * on a whole PKBillboradBean.
     */
    public static class SchoolRankingBean implements Serializable {
        private String m_student_id;
        private String student_name;
        /**
         * The only numeric field of an entry; it is 0 until set, and nothing here checks that a
         * list is ordered by it.
         */
        private int ranking;
        /**
         * Unlike the outer used_time, which is an int, the per-entry used_time and correct_num are
         * Strings, so values from the two levels must be parsed before they are compared.
         */
        private String used_time;
        private String correct_num;
        private String room_name;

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

        public String getCorrect_num() {
            return correct_num;
        }

        public void setCorrect_num(String correct_num) {
            this.correct_num = correct_num;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }
    }
}
