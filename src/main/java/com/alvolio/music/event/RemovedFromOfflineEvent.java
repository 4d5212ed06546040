/*
 * Carries a List of String ids; the list is kept by reference, not copied.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

import java.util.List;

public class RemovedFromOfflineEvent extends BaseEvent {
    public RemovedFromOfflineEvent(List<String> discussionIds) {
        this.discussionIds = discussionIds;
    }

    public List<String> discussionIds;
}
