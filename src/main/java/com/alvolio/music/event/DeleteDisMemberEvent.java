/*
 * Carries the string id of the discussion member to remove.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 删除讨论组成员
 */
public class DeleteDisMemberEvent extends BaseEvent {
    public String id;
    public DeleteDisMemberEvent(String id) {
        this.id=id;
    }
}
