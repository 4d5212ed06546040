/*
 * InviteFriendPKModelImp calls get with URLs.inviteFriendJoinRoom; this class instead forwards an
 * InvitedPKRequest and the listener to get, doing no other work.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.InvitedPKRequest;

public class InviterPKModelImp extends BaseModel {
    /**
     * Invitee side: enters the room through URLs.inviteeEnterRoom.
     */
    public void inviteeEnterRoom(InvitedPKRequest request, TransactionListener transactionListener){
        get(URLs.inviteeEnterRoom,request,transactionListener);
    }
}
