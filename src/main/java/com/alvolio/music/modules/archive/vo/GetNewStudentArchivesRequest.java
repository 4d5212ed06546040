package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * tag_id is read with the type filter, holding an activity or honour id.
 */
public class GetNewStudentArchivesRequest extends BaseRequest {

    /**
     * sub_type : 0
     * tag_id : 0
     * last_id : 1
     * last_time : 1
     * keyword :
     */

    public int sub_type;
    public int last_id;
    public int last_time;
    public String keyword;//content 搜索匹配
    public int m_student_id;
    public int type3;//（1 荣誉 2 报名 3 发现美）
    public int e_type;
    public int type;//：全部 0  作品：1  获得荣誉：2 4；作品：1 ； 我的报名：2 3；老师推荐：3
    public int tag_id;//标签： 报名美活动：id  获得荣誉：id
}
