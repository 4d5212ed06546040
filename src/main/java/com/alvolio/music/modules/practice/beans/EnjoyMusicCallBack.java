package com.alvolio.music.modules.practice.beans;

/**
 * @Description 监听事件
 */
public class EnjoyMusicCallBack {
}
