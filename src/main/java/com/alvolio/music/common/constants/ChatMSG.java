/*
 * Shared message codes and broadcast strings for chat work: int codes for sending, loading,
 * uploading, binding and non-friend cases, and string names for progress, send and load callbacks.
 */
package com.alvolio.music.common.constants;

public class ChatMSG {
    /**
     * A send and its callback differ only in the low bits, 0x00020000 against 0x00020001.
     */
    public static final int MSG_SEND_MESSAGE = 0x00020000;
    public static final int MSG_CALLBACK_SEND_MESSAGE = 0x00020001;

    public static final int MSG_INIT_DATA = 0x00010000;
    public static final int MSG_UPLOAD_IMAGE = 0x00030000;
    public static final int MSG_BIND = 0x00040000;
    public static final int MSG_IS_NOT_FRIEND = 0x00070000;

    public static final int MSG_UPLOAD_IMAGE_PROGRESS = 0x00080000;

    /**
     * These share their high part with the chat-list loads below (0x00050000, 0x00050001,
     * 0x00050002), yet all int codes in the class are distinct, so a single switch can handle them
     * together.
     */
    public static final int MSG_CALLBACK_LOAD_DONE = 0x00050000;
    public static final int MSG_CALLBACK_LOAD_MORE_DONE = 0x00060000;

    public static final int MSG_LOAD_CHAT_LIST = 0x00050001;
    public static final int MSG_LOAD_MORE_CHAT_LIST = 0x00060001;

    public static final int MSG_LOAD_CHAT_LIST_FROM_SEARCH = 0x00050002;
    public static final String CATEGORY_IS_NOT_FRIEND = "CATEGORY_IS_NOT_FRIEND";

    /**
     * Each string equals its own field name, and ACTION_ and BC_ strings are separate values, so
     * sender and receiver must use the same constant.
     */
    public static final String ACTION_PROGRESS = "ACTION_PROGRESS";
    public static final String ACTION_CALLBACK_SEND_MESSAGE = "ACTION_CALLBACK_SEND_MESSAGE";

    public static final String BC_PROGRESS = "BC_PROGRESS";
    public static final String BC_CALLBACK_SEND_MESSAGE = "BC_CALLBACK_SEND_MESSAGE";

    public static final String ACTION_CALLBACK_LOAD_DONE = "ACTION_CALLBACK_LOAD_DONE";
    public static final String ACTION_CALLBACK_LOAD_MORE_DONE = "ACTION_CALLBACK_LOAD_MORE_DONE";
    public static final String BC_CALLBACK_LOAD_MORE_DONE = "BC_CALLBACK_LOAD_MORE_DONE";
    public static final String BC_CALLBACK_LOAD_DONE= "BC_CALLBACK_LOAD_DONE";

    public static final String BC_NOT_FRIEND = "BC_NOT_FRIEND";
    public static final String BC_CHAT = "BC_CHAT";

    public static final String ACTION_NOT_FRIEND= "ACTION_NOT_FRIEND";
}
