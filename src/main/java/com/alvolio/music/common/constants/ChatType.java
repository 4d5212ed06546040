/*
 * Integer tags that tell one-to-one chats (30001) apart from group chats (30002).
 */
package com.alvolio.music.common.constants;

public class ChatType {
    //单人聊天
    public static final int CHAT_SINGLE = 30001;
    //群组聊天
    public static final int CHAT_DISCUSSION = 30002;
}
