package com.alvolio.music.modules.pk.bean;

import android.widget.LinearLayout;

/**
 * 跑道上的音符: a note moving along the lane, when it reaches the line and whether it was hit.
 */
public class PainoPaoDaoKeyBean {

    public int index;
    public int tones;
    //到达判定线的时间(毫秒)
    public long startTime;
    public LinearLayout item_ll_paino;
    /**
     * clicked defaults to false, so a new note counts as not yet hit.
     */
    public boolean clicked;
}
