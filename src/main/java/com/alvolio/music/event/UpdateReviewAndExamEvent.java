/*
 * A signal event with no fields, whose constructor body is empty.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class UpdateReviewAndExamEvent extends BaseEvent {

    public UpdateReviewAndExamEvent() {

    }
}
