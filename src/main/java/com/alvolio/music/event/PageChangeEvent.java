/*
 * Wraps a single page number, currentPage, in a BaseEvent; the constructor only stores it.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class PageChangeEvent extends BaseEvent {
    public PageChangeEvent(int currentPage) {
        this.currentPage = currentPage;
    }

    public int currentPage;
}
