/*
 * Deprecated mapping of six entry modes to the fixed integer codes 1 to 6, read through getValue.
 */
package com.alvolio.music.common.enums;

@Deprecated
public enum ComeInType {
    PRACTICE(1), SIMULATION(2), ERRORLIBRARY(3), COLLECTION(4),PERFORMANCE(5),PRIMARY(6);

    private int value = 0;

    ComeInType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


}
