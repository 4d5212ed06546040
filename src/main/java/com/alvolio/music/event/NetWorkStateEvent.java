/*
 * Plain holder of a boolean isOk; it does not extend BaseEvent.
 */
package com.alvolio.music.event;

public class NetWorkStateEvent {
    public boolean isOk;

    public NetWorkStateEvent(boolean isOk) {
        this.isOk = isOk;
    }

}
