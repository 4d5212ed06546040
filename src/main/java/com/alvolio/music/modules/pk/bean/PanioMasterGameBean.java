package com.alvolio.music.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 大钢琴师: the songs of the piano master list.
 */
public class PanioMasterGameBean {

    public static class PanioMasterBean implements Serializable {
    }
}
