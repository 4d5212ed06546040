package com.alvolio.music.modules.pk.bean;

/**
 * 拼图格: a cell of the board, its margins and its centre (for finding the cell a piece is dropped on).
 */
public class PuzzleItemBean {

    /**
     * index is the cell's place on the board.
     */
    private int index;
    private int left;
    private int top;
    /**
     * The centre is stored, not worked out from left and top. Update it whenever the cell's
     * margins change.
     */
    private int center_x;
    private int center_y;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getCenter_x() {
        return center_x;
    }

    public void setCenter_x(int center_x) {
        this.center_x = center_x;
    }

    public int getCenter_y() {
        return center_y;
    }

    public void setCenter_y(int center_y) {
        this.center_y = center_y;
    }
}
