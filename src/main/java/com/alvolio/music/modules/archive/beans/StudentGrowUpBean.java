/*
 * A flat row with a field for every kind of record. Fields a given rt_type does not use keep
 * Java's defaults, null or 0.
 */
package com.alvolio.music.modules.archive.beans;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 成长档案的一条本地记录（archivers_db），由 mobileStudentGrowthArchiversInfo 的 list 项转换而来。
 * id 为 登录uid_学生id_rt_type_记录id，uid 为查询前缀；time 是 create_time 的数值，用于排序和分页。
 * rt_type：1 学生档案 2 出勤 3 得分 4 考试 5 练习 6 闯关 7 复习。
 */
public class StudentGrowUpBean {
    /**
     * Because the key includes the login and the student, the same record saved for another login
     * is a separate row, e.g. a_1_3_9 versus b_1_3_9.
     */
    @Id
    public String id;
    public String uid;
    public String record_id;
    public int rt_type;
    /**
     * A long, so records sort and page by number rather than by string order.
     */
    public long time;
    public String stype;
    public int type;
    public String tag_name;
    public String create_time;
    public String class_time;
    public String video;
    public String contents;
    public int state;
    public String teacher_name;
    public String course;
    public String score;
    public int total_score;
    public String exam_type;
    public String exam_name;
    public String name;
    public int homework_total_score;
    public int accuracy;
    public int level;
    public int review_question_num;
    public String title;
    public int activity_id;
    public String admin_id;
    public String img_arr;
    public String question_num;

    public String getVideo() {
        return video;
    }

    public int getActivity_id() {
        return activity_id;
    }
}
