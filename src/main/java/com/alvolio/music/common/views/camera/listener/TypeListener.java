/*
 * Two no-argument hooks, one for cancel and one for confirm.
 */
package com.alvolio.music.common.views.camera.listener;

public interface TypeListener {
    void cancel();

    void confirm();
}
