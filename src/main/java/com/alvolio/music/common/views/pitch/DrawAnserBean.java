/*
 * A plain mutable rectangle: four public float edges, each with a getter and a setter, so callers
 * can use either. Nothing here keeps left below right or top below bottom.
 */
package com.alvolio.music.common.views.pitch;

/**
 * 一个答案音块的矩形（系统音或用户唱对的音），单位为像素。
 */
public class DrawAnserBean {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
