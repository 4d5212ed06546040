/*
 * Homework kinds as ints: 0 for ordinary homework, 1 for weekly practice.
 */
package com.alvolio.music.common.constants;

public class HomeWorkType {
    //普通作业
    public static final int GENERALHOMEWORK = 0;
    //周周练
    public static final int WEEKHOMEWORK = 1;
}
