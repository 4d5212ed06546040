package com.alvolio.music.modules.personal.beans;

/**
 * One question entry, with every field, including ids, counts and times, stored as a string.
 * QaInfoListHolder shows only the title.
 */
public class QaInfoBean {
    public String cat_id;
    public String content;
    public String create_time;
    public String id;
    public String state;
    public String title;
    public String update_time;
    public String url;
    public String visited_num;
}
