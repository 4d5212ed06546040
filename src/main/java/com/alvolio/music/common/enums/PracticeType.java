/*
 * Pairs the practice and simulated-exam modes with the integer codes 1 and 2.
 */
package com.alvolio.music.common.enums;

public enum PracticeType {
    //练习，模拟考试
    PRACTICE(1), SIMULATION(2);

    private int value = 0;

    PracticeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
