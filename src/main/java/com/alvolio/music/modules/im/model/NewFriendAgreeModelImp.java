/*
 * Forwards a RefuseOrAgreeNewFriendRequest as a GET request to FRIEDN_APPLY;
 * SendAddFriendModelImp.agreeNewFriend makes exactly the same call.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.request.RefuseOrAgreeNewFriendRequest;

public class NewFriendAgreeModelImp extends BaseModel {

    public void agreeNewFriend(RefuseOrAgreeNewFriendRequest request, TransactionListener listener){
        get(URLs.FRIEDN_APPLY,request,listener);
    }

}
