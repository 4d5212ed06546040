/*
 * Event object wrapping a UDPMessage together with an int type.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.common.UDPMessage;

public class NewFriendEvent extends BaseEvent {
    public UDPMessage udpMessage;
    public int type;

    /**
     * Leaves type at 0, which is indistinguishable from passing 0 to the two-argument constructor.
     */
    public NewFriendEvent(UDPMessage udpMessage) {
        this.udpMessage = udpMessage;
    }

    public NewFriendEvent(UDPMessage udpMessage, int type) {
        this.udpMessage = udpMessage;
        this.type = type;
    }
}
