/*
 * Holds a piece's current left and top offsets as two ints, both 0 until set, each with a plain
 * getter and setter.
 */
package com.alvolio.music.modules.pk.bean;

/**
 * 拼图块的当前位置: where a piece lies now.
 */
public class PuzzleCurrentCoord {

    private int currentL;
    private int currentT;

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
