/*
 * Mutable holder for a horizontal line, where integer start and end x share one float y. The
 * public fields and the accessors touch the same storage, and start is not checked against end.
 */
package com.alvolio.music.common.views.pitch;

public class DrawLineBean {
    public int lineStartX;
    public int lineEndX;
    public float lineY;

    public int getLineStartX() {
        return lineStartX;
    }

    public void setLineStartX(int lineStartX) {
        this.lineStartX = lineStartX;
    }

    public int getLineEndX() {
        return lineEndX;
    }

    public void setLineEndX(int lineEndX) {
        this.lineEndX = lineEndX;
    }

    public float getLineY() {
        return lineY;
    }

    public void setLineY(float lineY) {
        this.lineY = lineY;
    }
}
