/*
 * Event with no payload that extends BaseEvent; its type alone is the signal.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class GetTaskGoldRewardEvent extends BaseEvent {

    public GetTaskGoldRewardEvent() {

    }
}
