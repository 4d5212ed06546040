/*
 * Carries a sort string, a second string sortname and an int fromType.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class SortEvent extends BaseEvent {
    /**
     * Parameter order puts fromType between the two strings, unlike the field declaration order.
     */
    public SortEvent(String sort, int fromType, String sortname) {
        this.sort=sort;
        this.fromType=fromType;
        this.sortname=sortname;
    }

    public String sort;
    public String sortname;
    public int fromType;
}
