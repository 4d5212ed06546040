/*
 * Plain holder of a String regId; it does not extend BaseEvent.
 */
package com.alvolio.music.event;

public class MiPushRegisterSuccessEvent {
    public String regId;

    public MiPushRegisterSuccessEvent(String regId) {
        this.regId = regId;
    }
}
