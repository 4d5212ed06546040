/*
 * Single no-argument callback hook that carries no data back.
 */
package com.alvolio.music.common.views.camera.listener;

public interface ResultListener {
    void callback();
}
