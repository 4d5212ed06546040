package com.alvolio.music.modules.pk.bean;

import android.widget.FrameLayout;

/**
 * 琴键: one key of the on-screen piano, its tone, its sound and its touch state.
 */
public class PainoKeyBean {

    public FrameLayout paino_key;
    public String paino_key_id;
    //MIDI 音高, 如 60 为中央C
    public int tones;
    //SoundPool 声音 id
    public int music_res;
    //第几排
    public int row;
    //1: 白键 2: 黑键
    public int key_color;
    /**
     * ispressed and pointer_index together track which finger holds the key down.
     */
    public boolean ispressed;
    //按下该键的手指
    public int pointer_index;
}
