/*
 * A single-method listener with a no-argument onContentClick callback.
 */
package com.alvolio.music.interfaces;

public interface OnContentClickListener {
    public void onContentClick();
}
