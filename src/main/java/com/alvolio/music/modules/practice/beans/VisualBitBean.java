/*
 * Mutable record of a time, x positions and a type. is_right starts false.
 */
package com.alvolio.music.modules.practice.beans;

public class VisualBitBean {
    public int time;
    public float x;
    public int type;

    public float left_x;
    public float right_x;
    public boolean is_right=false;
    public boolean isShallow;
}
