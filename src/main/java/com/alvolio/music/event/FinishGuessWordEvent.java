/*
 * Reports a finished guessing challenge with its sort, an over_rate string and the student's max
 * level.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 完成猜乐闯关测试
 */
public class FinishGuessWordEvent extends BaseEvent {

    public int sort;
    public String over_rate;
    public int student_max_level;
    public FinishGuessWordEvent(int sort, String over_rate, int student_max_level){
        this.sort=sort;
        this.over_rate=over_rate;
        this.student_max_level=student_max_level;
    }
}
