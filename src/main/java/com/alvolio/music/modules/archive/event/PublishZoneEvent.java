/*
 * A BaseEvent with no fields; posting an instance of this type is itself the whole signal.
 */
package com.alvolio.music.modules.archive.event;

import com.alvolio.music.base.BaseEvent;

public class PublishZoneEvent extends BaseEvent{

    public PublishZoneEvent() {
    }

}
