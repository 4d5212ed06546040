/*
 * Groups a list of image URL strings, two ints curr and index, and an ImageView into one
 * BaseEvent.
 */
package com.alvolio.music.event;

import android.widget.ImageView;

import com.alvolio.music.base.BaseEvent;

import java.util.ArrayList;

public class PreviewEevnt extends BaseEvent{
    /**
     * Parameters come as imageUrls, curr, index, imageView, while the fields are declared index
     * before curr; match callers by name, not by position.
     */
    public PreviewEevnt(ArrayList<String> imageUrls, int curr,int index,ImageView imageView) {
        this.imageUrls = imageUrls;
        this.index = index;
        this.curr = curr;
        this.imageView=imageView;
    }

    public ArrayList<String> imageUrls;
    public int index;
    public int curr;
    public ImageView imageView;
}
