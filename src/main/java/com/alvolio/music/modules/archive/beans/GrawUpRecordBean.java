/*
 * Plain public-field record of one growth entry, with time parts, school and student ids, a text
 * body and an image list; nothing here is validated or derived.
 */
package com.alvolio.music.modules.archive.beans;

import java.util.List;

public class GrawUpRecordBean {
    /**
     * Values meant for sub_type: MUSIC and PAINT match the 1 and 2 described on that field.
     */
    public static final int MUSIC = 1;
    public static final int PAINT = 2;

    /**
     * id
     */
    public String id;
    /**
     * image
     */
    public String image;
    /**
     * 创建时间
     */
    public String create_time;
    /**
     * content
     */
    public String content;
    /**
     * 1:乐谱,2:画谱
     */
    public int sub_type;
    /**
     * 学校ID
     */
    public String school_id;
    public String student_id;
    /**
     * 日期
     */
    public String date;

    /**
     * 月份
     */
    public String month;
    /**
     * 小时
     */
    public String hour;
    /**
     * type
     */
    public int type;

    /**
     * 年份
     */
    public String year;
    /**
     * 学期
     */
    public String semester;

    /**
     * 图片
     */
    public List<String> image_list;

    /**
     * Defaults to false, and since the class has no methods, only outside code can change it.
     */
    public boolean showMonth = false;

}
