/*
 * Reports a successful forward along with its int forwardType.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 转发成功
 */
public class ForwardSuccessEvent extends BaseEvent {
    public int forwardType;

    public ForwardSuccessEvent(int forwardType) {
        this.forwardType = forwardType;
    }
}
