/*
 * Analysis entry codes from 1000 to 1008, one per source as the trailing comments say. They do not
 * overlap the 1 to 12 range of ComeInTypeConstants, so the two sets stay distinct even in the same
 * int.
 */
package com.alvolio.music.common.constants;

public class ToAyalysisTypeConstants {
    public final static int PRACTICE = 1000;//1000练习
    public final static int PERFORMANCE = 1001;//1001表现
    public final static int HOMEWORK = 1002;//1002作业
    public final static int SIMULATION = 1003;//1003模考
    public final static int RECORD_PRACTICE = 1004;//1004练习记录
    public final static int RECORD_SIMULATION = 1005;//1005模考记录

    public final static int PRIMARY = 1006;//1006初学者
    public final static int RECORD_HOMEWORK = 1007;//1007作业记录
    public final static int REVIEW = 1008;//1008复习
}
