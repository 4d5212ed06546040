/*
 * Fetches system messages from the server and implements no model interface.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.request.GetSysMessageRequest;

public class GetSysMessageModelImp extends BaseModel{
    /**
     * Delegates to get with the getSudentSystemMsg URL and the caller's listener.
     */
    public void getSysMessage(GetSysMessageRequest getSysMessageRequest, TransactionListener transactionListener){
        get(URLs.getSudentSystemMsg,getSysMessageRequest,transactionListener);
    }
}
