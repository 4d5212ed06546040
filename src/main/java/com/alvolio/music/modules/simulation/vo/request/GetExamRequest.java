package com.alvolio.music.modules.simulation.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetExamRequest extends BaseRequest {
    /**
     * Defaults to 2 unless the caller changes it.
     */
    public int type = 2;

    /**
     * stype : 1 考试类型 <p>      1:音乐</p>
     * <p>      2:美术</p>
     * <p>      3:综合</p>
     */

    public int stype;


    /**
     * paper_range : 2      试卷所属内容范围<p>     1:苏少版</p>
     * <p>     2:人教版</p>
     * <p>     3:人音版</p>
     * <p>     4:人美版</p>
     * <p>     5:岭南版</p>
     * <p>     6:湘艺版</p>
     * <p>     8:鲁教版</p>
     * <p>     9:湘美版</p>
     */
    public int paper_range;

    /**
     * grade : 1      年级<p>    1:七年级</p>
     * <p>    2:八年级</p>
     * <p>    3:九年级</p>
     * <p>    4:一年级</p>
     * <p>    5:二年级</p>
     * <p>    6:三年级</p>
     * <p>    7:四年级</p>
     * <p>    8:五年级</p>
     * <p>    9:六年级</p>
     */

    public int grade;

    /**
     * semester : 0 学期<p>  1:上学期</p>
     * <p>  2:下学期</p>
     */

    public int semester;

    /**
     * difficult : 0      难度
     */

    public int difficult;
}
