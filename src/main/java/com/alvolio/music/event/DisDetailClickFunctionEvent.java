/*
 * Reports a plus or minus tap on the detail page; clickType holds CLICK_PLUS or CLICK_MINUS,
 * though the constructor accepts any int.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 点击详情页的加号减号
 */
public class DisDetailClickFunctionEvent extends BaseEvent {
    public static final int CLICK_PLUS = 100001;
    public static final int CLICK_MINUS = 100002;
    public int clickType;
    public DisDetailClickFunctionEvent(int clickType) {
        this.clickType = clickType;
    }
}
