/*
 * Asks for a new PK room; no request object is built, so only URLs.createPkRoom and the listener
 * reach get.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;

public class CreatPKRoomModelImp extends BaseModel {
    public void creatPKRoom(TransactionListener transactionListener){
        get(URLs.createPkRoom,transactionListener);
    }
}
