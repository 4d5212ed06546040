/*
 * A single-method listener whose onClickCancle callback receives a String content.
 */
package com.alvolio.music.interfaces;

public interface OnClickCancleListener {
    public void onClickCancle(String content);
}
