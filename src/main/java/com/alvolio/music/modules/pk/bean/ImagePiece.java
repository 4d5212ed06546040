package com.alvolio.music.modules.pk.bean;

import android.graphics.Bitmap;

/**
 * 拼图块: one piece cut from the picture, with its row-major index (its home cell).
 */
public class ImagePiece {

    /**
     * index is row-major, i * column + j, so it also names the piece's home cell.
     */
    private int index;
    private Bitmap bitmap;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
