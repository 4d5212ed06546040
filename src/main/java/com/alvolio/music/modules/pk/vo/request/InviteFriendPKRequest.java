/*
 * Carries the room_id and the invitee_id of the player being invited.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    邀请好友对决
 */
public class InviteFriendPKRequest extends BaseRequest {

    public int room_id;
    public int invitee_id;
}
