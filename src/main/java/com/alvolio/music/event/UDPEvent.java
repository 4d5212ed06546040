/*
 * Wraps a UDPMessage; the no-argument constructor leaves udpMessage null, so receivers must check
 * it before use.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.common.UDPMessage;

public class UDPEvent extends BaseEvent {
    public UDPMessage udpMessage;

    public UDPEvent(UDPMessage udpMessage) {
        this.udpMessage = udpMessage;
    }
    public UDPEvent( ) {
    }
}
