/*
 * Holds one image of a sorting exercise with its index; sort_index starts at -1 until something
 * assigns it.
 */
package com.alvolio.music.modules.practice.beans;

public class PaintSortBean {
    public String image_url;
    public int index;
    public int sort_index = -1;
}
