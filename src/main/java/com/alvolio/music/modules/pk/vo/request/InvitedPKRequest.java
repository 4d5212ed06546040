/*
 * Carries the room_id plus the inviter_id, the counterpart of InviteFriendPKRequest.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    接受好友邀请pk
 */
public class InvitedPKRequest extends BaseRequest {

    public int room_id;
    public int inviter_id;
}
