/*
 * Send state of a chat message: 0 while sending, 1 once sent, 2 after failure.
 */
package com.alvolio.music.common.constants;

/**
 * 消息发送状态
 */

public class MessageSendStatus {
    public static final int SENDING = 0;
    public static final int SENDED = 1;
    public static final int SEND_FAILED = 2;
}
