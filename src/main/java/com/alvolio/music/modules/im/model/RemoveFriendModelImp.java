/*
 * Holds two independent friend calls, removeFriend and setFirendAttr. Each builds a GET request
 * from its own request object and sends the result to the caller's listener, and neither relies on
 * the other or on stored state.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.request.RemoveFriendRequest;
import com.alvolio.music.modules.im.vo.request.SetFirendAttrRequest;

public class RemoveFriendModelImp extends BaseModel {

    public void removeFriend(RemoveFriendRequest removeFriendRequest,TransactionListener listener){
        get(URLs.REMOVE_FRIEND, removeFriendRequest, listener);
    }

    public void setFirendAttr(SetFirendAttrRequest request, TransactionListener listener){
        get(URLs.SET_FRIEND_ATTR, request, listener);
    }
}
