/*
 * Callback with a single no-argument onClick hook for click events.
 */
package com.alvolio.music.common.views.camera.listener;

public interface ClickListener {
    void onClick();
}
