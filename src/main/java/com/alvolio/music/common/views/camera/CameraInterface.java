/*
 * An empty outer class that only serves as a namespace for the nested focus callback interface.
 */
package com.alvolio.music.common.views.camera;

/**
 * 相机操作的回调接口。
 */
public class CameraInterface {

    /**
     * 对焦完成后回调。
     */
    public interface FocusCallback {
        void focusSuccess();
    }
}
