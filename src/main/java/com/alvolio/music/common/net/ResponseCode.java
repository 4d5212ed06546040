/*
 * Integer result codes: zero means success, and negative values mean network, parse or timeout
 * failures.
 */
package com.alvolio.music.common.net;

public class ResponseCode {
    //所有对于 okhttp 框架的错误回调的错误码定义均小于零，成功码为零
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_NETWORK_NOT_AVAILABLE = -2;
    public static final int ERROR_PARSE = -3;
    public static final int ERROR_CONNECT_TIMEOUT = -4;
    public static final int SUCCESS = 0;
}
