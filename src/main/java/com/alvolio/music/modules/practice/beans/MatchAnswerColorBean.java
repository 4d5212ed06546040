package com.alvolio.music.modules.practice.beans;

/**
 * @Description 颜色
 */
public class MatchAnswerColorBean {

    public String colors; // 颜色
    public int color; // 颜色转换Int
    public int index; // 下标
    public boolean isChoosed = false;
    public int image_index;

    /**
     * paint_type 0 is the background colour, 1 the brush colour and 2 the fill colour.
     */
    public int paint_type;//0 背景颜色 1画笔颜色 2填涂颜色
    public int test_index;//画廊题专用
    public int image_size;//画廊题专用
}
