/*
 * Holds the coordinate pair currentL and currentT; the fields are public, so direct access and the
 * getters and setters reach the same values.
 */
package com.alvolio.music.modules.practice.beans;

/**
 * @Description 当前数字坐标
 */
public class IndexCurrentCoord {

    public int currentL;
    public int currentT;

    public int getCurrentL() {
        return currentL;
    }

    public void setCurrentL(int currentL) {
        this.currentL = currentL;
    }

    public int getCurrentT() {
        return currentT;
    }

    public void setCurrentT(int currentT) {
        this.currentT = currentT;
    }
}
