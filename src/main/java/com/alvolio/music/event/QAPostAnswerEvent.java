/*
 * Carries four ints: position, answer_size, is_support and q_id.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 帖子点赞的Event实例bean
 */
public class QAPostAnswerEvent extends BaseEvent {


    /**
     * Leaves every field at its int default of 0, so fields must be set directly if this form is
     * used.
     */
    public QAPostAnswerEvent() {
    }

    public QAPostAnswerEvent(int position, int answer_size, int is_support, int q_id) {
        this.position = position;
        this.answer_size = answer_size;
        this.is_support = is_support;
        this.q_id = q_id;
    }

    public int position;
    public int answer_size;
    public int is_support;
    public int q_id;

}
