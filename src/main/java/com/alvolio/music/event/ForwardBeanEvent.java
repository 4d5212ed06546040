/*
 * Carries a forward result bean plus an int type, both stored as given by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ForwardBean;

/**
 * 转发结果
 */
public class ForwardBeanEvent extends BaseEvent {
    public ForwardBean mForwardBean;
    public int type;

    public ForwardBeanEvent(ForwardBean forwardBean, int type) {
        mForwardBean = forwardBean;
        this.type = type;
    }
}
