/*
 * A signal event with no fields and an empty no-argument constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ZipDownLoadEvent extends BaseEvent {

    public ZipDownLoadEvent() {
    }
}
