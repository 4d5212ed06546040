package com.alvolio.music.modules.pk.bean;

import android.graphics.Bitmap;

/**
 * One tile of the honour share image: the honour icon and its caption.
 */
public class HonorShareWallBean {

    /**
     * Holds a Bitmap, so a list of tiles keeps every image in memory at once.
     */
    public Bitmap bitmap;
    public String name;
}
