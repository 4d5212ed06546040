/*
 * Stores the left and top margins of a puzzle piece's home cell as two plain ints. Both stay 0
 * until set, and nothing here checks their range.
 */
package com.alvolio.music.modules.pk.bean;

/**
 * 拼图块的正确位置: the margins of a piece's home cell.
 */
public class ImageCorrectLoaction {

    private int leftLoaction;
    private int topLoaction;

    public int getLeftLoaction() {
        return leftLoaction;
    }

    public void setLeftLoaction(int leftLoaction) {
        this.leftLoaction = leftLoaction;
    }

    public int getTopLoaction() {
        return topLoaction;
    }

    public void setTopLoaction(int topLoaction) {
        this.topLoaction = topLoaction;
    }
}
