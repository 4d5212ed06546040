/*
 * Carries an int code telling which screen started the forward.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 转发
 */
public class ForwardEvent extends BaseEvent {
    public int fromType;//0代表收藏动图,1代表会话列表
    public ForwardEvent(int fromType) {
        this.fromType = fromType;
    }

}
