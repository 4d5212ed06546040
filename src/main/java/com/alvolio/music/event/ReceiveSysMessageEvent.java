/*
 * Wraps a SystemMessageBean with an optional int type.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.SystemMessageBean;

/**
 * 收到系统消息数据
 */
public class ReceiveSysMessageEvent extends BaseEvent {

    /**
     * This form leaves type at 0, so a handler cannot tell it apart from an explicit type of 0
     * passed to the two-argument form.
     */
    public ReceiveSysMessageEvent(SystemMessageBean systemMessageBean) {
        this.systemMessageBean = systemMessageBean;
    }

    public ReceiveSysMessageEvent(SystemMessageBean systemMessageBean, int type) {
        this.systemMessageBean = systemMessageBean;
        this.type = type;
    }

    public SystemMessageBean systemMessageBean;
    public int type;
}
