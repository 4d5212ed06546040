/*
 * Holds musictime and the list of InfoBean notes. Each InfoBean pairs a long start time stime with
 * an int tone. Nothing here sorts the list or checks any stime against musictime, so callers rely
 * on the order in which the notes were added.
 */
package com.alvolio.music.modules.pk.bean;

import java.util.List;

/**
 * 乐曲音符: the notes of a song converted from MusicXML, each with its start time, and the length.
 */
public class TonesBean {

    private long musictime;
    private List<InfoBean> info;

    public long getMusictime() {
        return musictime;
    }

    public void setMusictime(long musictime) {
        this.musictime = musictime;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {
        private long stime;
        private int tones;

        public long getStime() {
            return stime;
        }

        public void setStime(long stime) {
            this.stime = stime;
        }

        public int getTones() {
            return tones;
        }

        public void setTones(int tones) {
            this.tones = tones;
        }
    }
}
