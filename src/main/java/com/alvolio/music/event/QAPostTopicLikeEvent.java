/*
 * Carries position, is_support and q_id ints, the same as QAPostAnswerEvent without answer_size.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class QAPostTopicLikeEvent extends BaseEvent {


    /**
     * Leaves all three ints at 0.
     */
    public QAPostTopicLikeEvent() {
    }

    public QAPostTopicLikeEvent(int position, int is_support, int q_id) {
        this.position = position;
        this.is_support = is_support;
        this.q_id = q_id;
    }

    public int position;
    public int is_support;
    public int q_id;

}
