/*
 * Chat row view types: 2001 incoming, 2002 outgoing, 2003 a time row, all distinct.
 */
package com.alvolio.music.common.constants;

/**
 * Description: item显示条目
 */

public class MsgViewType {

    public static final int IMVT_COM_MSG = 2001;//对方发来的信息
    public static final int IMVT_TO_MSG = 2002;//自己发出的信息

    public static final int IMVT_MESSAGE = 2003;//时间
}
