/*
 * View contract for showing a captured picture or video, updating tip text and state by type, and
 * answering a focus request at x,y.
 */
package com.alvolio.music.common.views.camera.view;

import android.graphics.Bitmap;

public interface CameraView {
    void resetState(int type);

    void confirmState(int type);

    void showPicture(Bitmap bitmap, boolean isVertical);

    void playVideo(Bitmap firstFrame, String url);


    void stopVideo();

    void setTip(String tip);

    void startPreviewCallback();

    boolean handlerFoucs(float x, float y);
}
