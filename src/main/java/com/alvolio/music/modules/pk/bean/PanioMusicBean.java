/*
 * Every field is a string, including bpm and max_score, so callers parse them before timing tiles
 * or comparing scores. The class is Serializable and holds only strings.
 */
package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;

/**
 * 弹弹琴块曲目: a song of the piano-tiles game; notes is the lane (1-4) of each tile in order, one
 * tile a beat at bpm.
 */
public class PanioMusicBean implements Serializable {

    private String music_id;
    private String name;
    private String img_url;
    /**
     * Beats per minute as text: "120" parses to 120, giving one tile every 60000 / 120 = 500 ms.
     */
    private String bpm;
    private String notes;
    private String max_score;

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getBpm() {
        return bpm;
    }

    public void setBpm(String bpm) {
        this.bpm = bpm;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getMax_score() {
        return max_score;
    }

    public void setMax_score(String max_score) {
        this.max_score = max_score;
    }
}
