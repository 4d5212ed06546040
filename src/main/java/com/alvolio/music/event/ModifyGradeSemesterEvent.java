/*
 * Event object carrying three ints: currentGrade, currentSemester and currentPaper.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ModifyGradeSemesterEvent extends BaseEvent {
    public int currentGrade;
    public int currentSemester;
    public int currentPaper;

    /**
     * Arguments are taken in grade, semester, paper order; all three are ints, so a swap compiles
     * silently.
     */
    public ModifyGradeSemesterEvent(int currentGrade, int currentSemester, int currentPaper) {
        this.currentGrade = currentGrade;
        this.currentSemester = currentSemester;
        this.currentPaper = currentPaper;

    }
}
