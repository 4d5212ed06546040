/*
 * A single-method listener whose onCLickOk callback receives a String content.
 */
package com.alvolio.music.interfaces;

public interface OnClickOkListener {
    public void onCLickOk(String content);
}
