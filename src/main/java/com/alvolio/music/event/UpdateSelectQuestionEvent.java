/*
 * Carries a SelectQuestionBean and a free-form String type. Both are stored as given, with no
 * check on which type strings are allowed.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.practice.beans.SelectQuestionBean;

public class UpdateSelectQuestionEvent extends BaseEvent {

    public SelectQuestionBean data;
    public String type;

    public UpdateSelectQuestionEvent(SelectQuestionBean data, String type) {
        this.data = data;
        this.type = type;

    }
}
