/*
 * Holds one locally stored score record. The xUtils @Id annotation makes the string id the key
 * column, so each song and user pair maps to a single row.
 */
package com.alvolio.music.modules.pk.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 弹弹琴块本地成绩: the best scores of one song for one user (key music_id_uid).
 */
public class PanioGameGradeBean {

    @Id
    private String id;
    private String music_NAME;
    /**
     * Both scores are ints and default to 0, so a fresh record reads as a best score of zero.
     */
    private int music_TOTLE_MAX_SCORE;
    private int music_MY_MAX_SCORE;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMusic_NAME() {
        return music_NAME;
    }

    public void setMusic_NAME(String music_NAME) {
        this.music_NAME = music_NAME;
    }

    public int getMusic_TOTLE_MAX_SCORE() {
        return music_TOTLE_MAX_SCORE;
    }

    public void setMusic_TOTLE_MAX_SCORE(int music_TOTLE_MAX_SCORE) {
        this.music_TOTLE_MAX_SCORE = music_TOTLE_MAX_SCORE;
    }

    public int getMusic_MY_MAX_SCORE() {
        return music_MY_MAX_SCORE;
    }

    public void setMusic_MY_MAX_SCORE(int music_MY_MAX_SCORE) {
        this.music_MY_MAX_SCORE = music_MY_MAX_SCORE;
    }
}
