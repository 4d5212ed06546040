package com.alvolio.music.modules.personal.beans;

/**
 * One question category; QaCateGridAdapter maps ids -1 to -4 to fixed icons.
 */
public class QaCateBean {

    public int id;
    public String name;
}
