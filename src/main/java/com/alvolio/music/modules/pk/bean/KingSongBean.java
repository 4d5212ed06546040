package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;

/**
 * 歌王歌曲: a song to sing (id, name, cover, sing_num), or a king's sung record of it (id,
 * sing_name, score, like_num).
 */
public class KingSongBean implements Serializable {

    /**
     * Song and record share id; only one group of the other fields is filled, and the rest stay
     * null.
     */
    public int id;
    public String name;
    public String cover;
    public String sing_num;
    public String sing_name;
    public String score;
    public String like_num;
}
