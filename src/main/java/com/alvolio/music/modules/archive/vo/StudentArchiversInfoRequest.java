package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * stime and etime are date strings like 20190701; last_time is used for paging.
 */
public class StudentArchiversInfoRequest extends BaseRequest {

    /**
     * school_id : 1
     * sub_type : 1
     * tag_id : 1
     * e_type : 1
     * stime : 20190701
     * etime : 20190701
     * last_time : 1435464522
     * rt_type : 3
     */

    public int student_id;
    public int school_id;
    public int sub_type;//0全部 1音乐 2 舞蹈 3 其他
    public int tag_id;//标签id
    public int e_type;//0全部 1 日常表现 2 日常作业 3 考试成绩 4 其他
    public String stime;
    public String etime;
    public int last_time;
    public int type3;//（1 荣誉 2 报名 3 发现美）
    public int rt_type;//1 老师推送 2 自提 3 评价
}
