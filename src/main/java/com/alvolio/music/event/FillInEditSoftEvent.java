/*
 * Carries a y value and list position for the field whose focus change opens the keyboard.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 监听焦点变化后显示输入法
 */
public class FillInEditSoftEvent extends BaseEvent {
    public int y;
    public int position;
    public FillInEditSoftEvent(int y,int position) {
        this.y = y;
        this.position = position;
    }
}
