/*
 * Operation codes for database work: insert 0, delete 1, update 2 and load 4, all distinct so a
 * handler can switch on them.
 */
package com.alvolio.music.common.constants;

public class DBHandlerCode {
    //添加
    public static final int INSERT = 0;
    //删除
    public static final int DELETE = 1;
    //更新
    public static final int UPDATE = 2;

    public static final int LOAD = 4;
}
