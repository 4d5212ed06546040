/*
 * Issues a GET request to the readSystemMsg endpoint with the given ReadSysMsgRequest and passes
 * the outcome to the listener, keeping no state of its own.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.request.ReadSysMsgRequest;

public class ReadSysMsgModelImp extends BaseModel {

    public void readSysMsg(ReadSysMsgRequest readSysMsgRequest, TransactionListener listener){
        get(URLs.readSystemMsg, readSysMsgRequest, listener);
    }

}
