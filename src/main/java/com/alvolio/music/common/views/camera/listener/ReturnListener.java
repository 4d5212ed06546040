/*
 * Single no-argument hook named onReturn, carrying no data.
 */
package com.alvolio.music.common.views.camera.listener;

public interface ReturnListener {
    void onReturn();
}
