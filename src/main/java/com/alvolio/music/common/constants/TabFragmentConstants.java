/*
 * Indexes of the four main tabs, 0 to 3, plus an intent extra key string.
 */
package com.alvolio.music.common.constants;

public class TabFragmentConstants {
    //tab
    public static final int TAB_HOME = 0;
    public static final int TAB_COMMUNICATION = 1;
    public static final int TAB_PK = 2;
    public static final int TAB_PERSONAL = 3;
    public static final String FRAGMENTINTENT = "fragmentIntent";
}
