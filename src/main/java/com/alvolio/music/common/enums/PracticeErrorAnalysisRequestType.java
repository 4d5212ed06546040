/*
 * Maps the three submission kinds (single, error, all) to the integer codes 1 to 3, read through
 * getValue.
 */
package com.alvolio.music.common.enums;

public enum PracticeErrorAnalysisRequestType {
    //单个提交，错误提交，完整提交
    SINGLE(1), ERROR(2), ALL(3);
    private int value = 0;

    public int getValue() {
        return value;
    }

    PracticeErrorAnalysisRequestType(int value) {
        this.value = value;
    }
}
