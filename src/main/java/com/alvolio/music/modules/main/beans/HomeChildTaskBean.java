/*
 * Progress reads as done over condition; e.g. done 2 and condition 5 shows 2/5.
 */
package com.alvolio.music.modules.main.beans;

/**
 * 组内单个任务：key 为任务标识（点“前往”时发出），done / condition 为进度，score 为成长值，is_finish 1 为已完成
 */
public class HomeChildTaskBean {
    public String key;
    public String title;
    public String description;
    public int done;
    public int condition;
    public int score;
    public int is_finish;
}
