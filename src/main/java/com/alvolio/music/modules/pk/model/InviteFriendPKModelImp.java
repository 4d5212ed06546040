/*
 * Invites a friend to a PK by passing an InviteFriendPKRequest and the listener to the inherited
 * get with URLs.inviteFriendJoinRoom.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.InviteFriendPKRequest;

public class InviteFriendPKModelImp extends BaseModel {
    /**
     * Returns nothing; the invitation outcome comes back through the listener.
     */
    public void inviteFriendPK(InviteFriendPKRequest request, TransactionListener transactionListener){
        get(URLs.inviteFriendJoinRoom,request,transactionListener);
    }
}
