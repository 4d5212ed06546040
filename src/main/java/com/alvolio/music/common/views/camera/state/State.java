/*
 * Operations one camera state type must provide, covering preview on a SurfaceHolder with a screen
 * proportion, point focus with a FocusCallback, capture, recording into a Surface, zoom, flash
 * mode, and the cancel or confirm steps.
 */
package com.alvolio.music.common.views.camera.state;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.alvolio.music.common.views.camera.CameraInterface;

public interface State {
    void start(SurfaceHolder holder, float screenProp);

    void stop();

    void foucs(float x, float y,  CameraInterface.FocusCallback callback);

    void swtich(SurfaceHolder holder, float screenProp);

    void restart();

    void capture();

    void record(Surface surface, float screenProp);

    void stopRecord(boolean isShort, long time);

    void cancle(SurfaceHolder holder, float screenProp);

    void confirm();

    void zoom(float zoom,int type);

    void flash(String mode);
}
