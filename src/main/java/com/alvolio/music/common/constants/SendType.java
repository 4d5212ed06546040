/*
 * Comment send modes: answer 0, comment 1, reply to a comment 2.
 */
package com.alvolio.music.common.constants;

/**
 * Description: 发送评论状态
 */

public class SendType {
    public static int Send_Answer = 0;
    public static int Send_Commit = 1;
    public static int Send_Replay_Commit = 2;
}
