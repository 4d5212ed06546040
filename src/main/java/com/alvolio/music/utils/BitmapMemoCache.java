/*
 * Keeps GIF drawables in a process-wide static map keyed by name so they can be reused. The map
 * has no size limit or eviction here.
 */
package com.alvolio.music.utils;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

public class BitmapMemoCache {
    public static Map<String, GifDrawable> giflist;
    private static BitmapMemoCache instance;

    public static BitmapMemoCache getInstance() {
        if (instance == null) {
            instance = new BitmapMemoCache();
        }
        if (giflist == null) {
            giflist = new HashMap<>();
        }
        return instance;
    }

    public void setGifDrawable(String gifName, GifDrawable gifDrawable) {
        if (giflist == null) {
            giflist = new HashMap<>();
        }
        // A repeated name replaces the earlier drawable.
        giflist.put(gifName, gifDrawable);
    }

    public GifDrawable getGifDrawable(String gifName) {
        if (giflist == null) {
            giflist = new HashMap<>();
        }

        // Returns null when the name was never stored.
        return giflist.get(gifName);
    }
}
