/*
 * Carries the int id of a book that was opened for reading.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 阅读eBook记录
 */
public class BookReadingEvent extends BaseEvent {
    public int book_id;

    public BookReadingEvent(int book_id) {
        this.book_id = book_id;
    }
}
