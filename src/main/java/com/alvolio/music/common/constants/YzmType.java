/*
 * Three int modes, 1, 2 and 3, for registration, find and modify.
 */
package com.alvolio.music.common.constants;

public class YzmType {
    public static final int REGIST = 1;
    public static final int FIND = 2;
    public static final int MODIFY = 3;
}
