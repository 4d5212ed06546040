package com.alvolio.music.modules.practice.beans;

/**
 * One picture cell of the sort layout: its top-left corner, where its number badge goes, and
 * whether a badge occupies it.
 */
public class ArtSortDatumBean {
    /**
     * absoluteX and absoluteY are the cell's top-left corner; rightX and rightY are where its
     * badge goes.
     */
    public int absoluteX;
    public int absoluteY;
    public int rightX;
    public int rightY;
    public boolean isOccupy;
    public int occupyIndex;

    public int getRightX() {
        return rightX;
    }

    public int getRightY() {
        return rightY;
    }

    public void setOccupy(boolean occupy) {
        isOccupy = occupy;
    }

    public void setOccupyIndex(int occupyIndex) {
        this.occupyIndex = occupyIndex;
    }
}
