/*
 * Int tags for forwarded content: message 1, contact card 2, work 3.
 */
package com.alvolio.music.common.constants;

public class FrowardType {
    public static final int ForwardMessageBean = 1;//转发信息
    public static final int ForwardFriendBean = 2;//转发名片
    public static final int ForwardDissBean = 3;//转发作品
}
