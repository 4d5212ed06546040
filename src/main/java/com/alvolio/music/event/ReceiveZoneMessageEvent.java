/*
 * Wraps one ZoneMsgBean, stored by reference exactly as passed to the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.archive.db.ZoneMsgBean;

public class ReceiveZoneMessageEvent extends BaseEvent {
    public ReceiveZoneMessageEvent(ZoneMsgBean zoneMsgBean) {
        this.zoneMsgBean = zoneMsgBean;
    }

    public ZoneMsgBean zoneMsgBean;

}
