/*
 * Sends a PK invitation by posting the request to the INVITEPK endpoint through the inherited post
 * helper.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.PostPKMessageRequest;

public class PKSendMessageModelIMp extends BaseModel implements PKSendMessageModel{

    @Override
    public void getPKSendMessageCallBack(PostPKMessageRequest postPKMessageRequest, TransactionListener transactionListener) {
        // The method returns nothing, so the result or failure reaches the caller only through
        // transactionListener.
        post(URLs.INVITEPK, postPKMessageRequest, transactionListener);
    }
}
