package com.alvolio.music.modules.pk.bean;

/**
 * One two-column row of the game honour tip dialog.
 */
public class GameHonorTipBean {

    /**
     * Despite the names, row_1 and row_2 are the two columns of one row.
     */
    public String row_1;
    public String row_2;
}
