package com.alvolio.music.modules.pk.bean;

import java.util.List;

/**
 * 乐曲音符: the notes of a song converted from MusicXML, each with its start time.
 */
public class TonesBean {

    public static class InfoBean {
    }
}
