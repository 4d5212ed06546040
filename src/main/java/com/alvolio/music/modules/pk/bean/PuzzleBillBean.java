/*
 * Combines the user's gold count and an honour, held as public fields, with student_info and the
 * ranking list, which are private and read through accessors. userInfo keeps cnt and less_time as
 * strings, so the rank and the time in seconds must be parsed before any arithmetic.
 */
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

    /**
     * Adds a string less_time to the fields of GameBillInfo; there is no setter for it.
     */
    public static class PuzzleBillInfo extends GameBillInfo {
        private String less_time;

        public String getLess_time() {
            return less_time;
        }
    }
}
