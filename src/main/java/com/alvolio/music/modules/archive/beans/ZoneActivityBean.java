package com.alvolio.music.modules.archive.beans;

/**
 * Every field is a String, including numeric ones such as id and level, so callers must parse
 * them; the example values in the comment below show zeros for unset times.
 */
public class ZoneActivityBean {
    /**
     * address : hhhh
     * content : yyy
     * create_time : 0
     * evaluation_upload_etime : 0
     * id : 335
     * level : 5
     * organizer : hhhh
     * otype : 2
     * stage : 3
     * stype : 4
     * tag : 5
     * title : 标题101
     * uid : 0
     * update_time : 0
     * img_url	: 照片
     */

    public String address;
    public String content;
    public String create_time;
    public String evaluation_upload_etime;
    public String id;
    public String level;
    public String organizer;
    public String otype;
    public String stage;
    public String stype;
    public String tag;
    public String title;
    public String uid;
    public String update_time;
    /**
     * This field and the four after it are missing from the sample listed above.
     */
    public String year;
    public String img_url;

    public String state;
    public String is_additional;
    public String stime;
    public String etime;

}
