/*
 * Fetches song bill info by passing a GetSongBillInfoRequest and the listener to the inherited get
 * with URLs.getSongBill.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.GetSongBillInfoRequest;

public class GetSongBillInfoModelImp extends BaseModel {
    /**
     * Returns nothing; any result comes through the listener.
     */
    public void getSongBillInfo(GetSongBillInfoRequest request, TransactionListener transactionListener){
        get(URLs.getSongBill,request,transactionListener);
    }
}
