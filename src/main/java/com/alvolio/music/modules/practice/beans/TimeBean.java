/*
 * Mutable record of a time and a tag, with optional start and end times. The two-argument and
 * empty constructors leave the unset ints at 0.
 */
package com.alvolio.music.modules.practice.beans;

public class TimeBean {

    public int time;
    public int tag;
    public int startTime;
    public int endTime;

    public TimeBean(int time, int tag) {
        this.time = time;
        this.tag = tag;
    }

    public TimeBean(int time, int tag,int startTime,int endTime) {
        this.time = time;
        this.tag = tag;
        this.startTime = startTime;
        this.endTime = endTime;

    }

    public TimeBean() {
    }

    /**
     * The string shows time, tag and startTime only.
     */
    @Override
    public String toString() {
        return "TimeBean{" +
                "time=" + time +
                ", tag=" + tag +
                ", startTime=" + startTime +
                '}';
    }
}
