package com.alvolio.music.modules.pk.bean;

/**
 * 眼力劲色块: one cell of the grid; exactly one cell per round has dif_color set.
 */
public class ColorLumpBean {

    public int index;
    public String lump_color;
    //与众不同的色块上覆盖的白色透明度
    public float dif_lump_alpha;
    /**
     * Defaults to false, so a new cell is an ordinary one until marked as the odd one.
     */
    public boolean dif_color;
    //选错后提示正确的色块
    public boolean show_error;
}
