package com.alvolio.music.modules.pk.bean;

/**
 * 热门演唱: a sung record on the hot list.
 */
public class HotSongBean {

    //作品(record) id
    public int id;
    public String sing_name;
    public String sing_cover;
    public String student_name;
    /**
     * like_num is a string, so parse it before sorting or adding.
     */
    public String like_num;
}
