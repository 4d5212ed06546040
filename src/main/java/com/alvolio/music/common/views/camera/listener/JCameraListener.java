/*
 * Delivers a captured Bitmap, or a recording's url with its first frame.
 */
package com.alvolio.music.common.views.camera.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);
    void recordSuccess(String url, Bitmap firstFrame);
}
