/*
 * Mutable data holder for one base cell of a puzzle: its number, top-left corner and center point,
 * whether a piece occupies it, and which piece.
 */
package com.alvolio.music.common.views;

/**
 * 拼图的一个格子（基准位置）：格子序号、左上角、中心点，以及是否被拼块占住、占住它的拼块序号（从1起，-1为无）。
 */
public class ArtPuzzleDatumBean {
    /**
     * The cell's own number, separate from occupyIndex.
     */
    public int index;
    public int left;
    public int top;
    /**
     * center_x and center_y are stored alongside left and top, so callers need not derive the
     * center from the cell size.
     */
    public int center_x;
    public int center_y;
    /**
     * occupy and occupyIndex are separate fields, so callers must update both together.
     */
    public boolean occupy;
    /**
     * -1 marks no occupying piece; pieces are numbered from 1.
     */
    public int occupyIndex = -1;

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

    public boolean isOccupy() {
        return occupy;
    }

    public void setOccupy(boolean occupy) {
        this.occupy = occupy;
    }

    public int getOccupyIndex() {
        return occupyIndex;
    }

    public void setOccupyIndex(int occupyIndex) {
        this.occupyIndex = occupyIndex;
    }
}
