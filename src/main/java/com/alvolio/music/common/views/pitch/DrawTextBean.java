/*
 * A mutable holder for one label and the point it is drawn from. The public fields are also
 * exposed through getters and setters, and text stays null until it is set.
 */
package com.alvolio.music.common.views.pitch;

/**
 * 一段要画的文字及其基线起点。
 */
public class DrawTextBean {
    public String text;
    public float x;
    public float y;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
