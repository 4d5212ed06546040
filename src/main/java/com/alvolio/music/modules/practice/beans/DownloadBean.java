/*
 * Describes one file to download: its url, target file name and an int type. rhythm and bpm text
 * are set only by the five-argument constructor. No constructor sets leftOrRight, so it stays 0
 * until assigned.
 */
package com.alvolio.music.modules.practice.beans;

import com.alvolio.music.base.BaseBean;

/**
 * 下载文件的信息封装
 */
public class DownloadBean extends BaseBean {
    public String url;//谱子
    public String fileName;
    public int type;

    public String rhythm;//卡巴拉的拍子
    public String bpm;//卡巴拉的速度
    public int leftOrRight;

    public DownloadBean(String url, String fileName, String rhythm, String bpm, int type) {
        this.fileName = fileName;
        this.rhythm = rhythm;
        this.bpm = bpm;
        this.url = url;
        this.type = type;
    }

    public DownloadBean(String url, String fileName, int type) {
        this.url = url;
        this.fileName = fileName;
        this.type = type;
    }

    public DownloadBean() {
    }
}
