/*
 * Music entry with a name, audio text, an index and a selection flag, which starts false.
 */
package com.alvolio.music.modules.practice.beans;

/**
 * @Description 欣赏音乐Bean
 */
public class EnjoyMusicBean {
    public String name;
    public String audio;
    public boolean isSelect = false;
    public int index;
    public int studyed; // 1查看谱子
}
