package com.alvolio.music.modules.pk.bean;

/**
 * 歌手榜: one singer's best record of a song.
 */
public class SongBillInfoBean {

    /**
     * m_student_id and ranking are ints here, while score and record_id stay strings.
     */
    public int m_student_id;
    public int ranking;
    public String name;
    public String head_img;
    public String school_name;
    public String score;
    public String record_id;
}
