/*
 * Carries a selected question bean and a type string for deleting that question from a selection.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.practice.beans.SelectQuestionBean;

public class DelSelectQuestionEvent extends BaseEvent {
    public SelectQuestionBean data;
    public String type;
    public DelSelectQuestionEvent(SelectQuestionBean data, String type) {
        this.data = data;
        this.type = type;
    }
}
