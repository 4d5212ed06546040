/*
 * Message types on the UDP channel: 1 a message to show, 2 connected but not logged in, 3 not
 * connected to the internet.
 */
package com.alvolio.music.common.constants;

/**
 * udp消息类型
 */

public class UDPMessageType {
    public static final int MSG = 0x00000001;//显示消息
    public static final int CONNECTED_NOT_LOGIN = 0x0000002;//已连接，但没有登录
    public static final int UNCONNECTED = 0x0000003;//未连接到互联网
}
