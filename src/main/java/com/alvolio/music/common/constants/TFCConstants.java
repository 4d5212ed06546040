/*
 * Three distinct start states as ints 0, 1 and 2.
 */
package com.alvolio.music.common.constants;

public class TFCConstants {
    public static final int START_ENABLED = 0;
    public static final int START_UNENABLED = 1;
    public static final int START_EXAM = 2;
}
