/*
 * A single callback that takes a boolean show flag and an int height.
 */
package com.alvolio.music.interfaces;

/**
 * Description: 软键盘状态监听
 */
public interface OnSoftKeyboardStateChangedListener {
    void OnSoftKeyboardStateChanged(boolean show, int height);
}
