/*
 * Four relation codes from 0 to 3. The fields are static but not final, so they are not
 * compile-time constants and cannot be switch case labels.
 */
package com.alvolio.music.common.constants;

public class FriendAddStatus {
    public static int FRIEND_NO_ADDED = 0;
    public static int FRIEND_ADDED = 1;
    public static int FRIEND_SELF = 2;
    public static int FRIEND_SEARCHED = 3;
}
