/*
 * Reports errors by int code, plus a separate hook for missing audio permission.
 */
package com.alvolio.music.common.views.camera.listener;

public interface ErrorListener {
    void onError(int code);
    /**
     * 没有权限的错误
     */
    void AudioPermissionError();
}
