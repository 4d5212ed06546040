/*
 * Carries one type string and, unlike the other events, does not extend BaseEvent.
 */
package com.alvolio.music.event;

public class ExamChoseCelestaEvent {
    public String celestaType;
    public ExamChoseCelestaEvent(String type) {
        celestaType=type;
    }
}
