/*
 * Holds one image string; the no-argument constructor leaves it null.
 */
package com.alvolio.music.modules.archive.beans;

public class GrawUpImageBean {

    public String image;

    public GrawUpImageBean(String image) {
        this.image = image;
    }

    public GrawUpImageBean() {
    }
}
