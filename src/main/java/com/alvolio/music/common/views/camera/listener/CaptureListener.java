package com.alvolio.music.common.views.camera.listener;

/**
 * Capture button callbacks: a tap takes a photo, a long press records, plus zoom, short-press and
 * error events.
 */
public interface CaptureListener {

    /**
     * 拍照
     */
    void takePictures();

    /**
     * 长按启动录制
     */
    void recordStart();

    /**
     * 录制结束
     *
     * @param time 时长
     */
    void recordEnd(long time);

    /**
     * 缩放级别
     *
     * @param zoom 范围
     */
    void recordZoom(float zoom);

    /**
     * 错误机制
     */
    void recordError();

    /**
     * 短按的回调
     *
     * @param time
     */
    void recordShort(long time);
}
