package com.alvolio.music.modules.practice.beans;

import android.widget.ImageView;

/**
 * A draggable puzzle piece and the position it starts from (and goes back to on reset).
 */
public class DragPictureBean {
    /**
     * The start position, restored when the piece is reset.
     */
    public int initialX;
    public int initialY;
    private ImageView imageView;

    public void setInitialX(int initialX) {
        this.initialX = initialX;
    }

    public void setInitialY(int initialY) {
        this.initialY = initialY;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
