/*
 * Holds one exam result: a user id, a float score, and the time used and time taken as strings,
 * with a full constructor and an empty one for filling fields later.
 */
package com.alvolio.music.modules.performance.beans;

import com.alvolio.music.base.BaseBean;

/**
 * 演绎成绩
 */
public class ExamPerformanceBean extends BaseBean {

    /**
     * id : 用户id
     * score : 分数
     * used_time : 用时
     * create_time : 做题时间
     */

    public int id;
    public float score;
    public String used_time;
    public String create_time;

    public ExamPerformanceBean(int id, float score, String used_time, String create_time) {
        this.id = id;
        this.score = score;
        this.used_time = used_time;
        this.create_time = create_time;
    }

    public ExamPerformanceBean() {

    }
}
