/*
 * Mutable holder for one line segment, with float start and stop coordinates on both axes. The
 * fields are public and also wrapped by getters and setters, so either route reads and writes the
 * same values; nothing validates or orders them.
 */
package com.alvolio.music.common.views.pitch;

public class DrawGapLineBean {
    public float lineStartX;
    public float lineStopX;
    public float lineStartY;
    public float lineStopY;

    public float getLineStartX() {
        return lineStartX;
    }

    public void setLineStartX(float lineStartX) {
        this.lineStartX = lineStartX;
    }

    public float getLineStopX() {
        return lineStopX;
    }

    public void setLineStopX(float lineStopX) {
        this.lineStopX = lineStopX;
    }

    public float getLineStartY() {
        return lineStartY;
    }

    public void setLineStartY(float lineStartY) {
        this.lineStartY = lineStartY;
    }

    public float getLineStopY() {
        return lineStopY;
    }

    public void setLineStopY(float lineStopY) {
        this.lineStopY = lineStopY;
    }
}
