/*
 * Loads hot songs by forwarding a GetHotSongsRequest and the listener to the inherited get with
 * URLs.getHotSong.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.GetHotSongsRequest;

public class GetHotSongModelImp extends BaseModel {
    /**
     * The request is passed on unchecked; results come back through the listener.
     */
    public void getHotSongS(GetHotSongsRequest request,TransactionListener transactionListener){
        get(URLs.getHotSong,request,transactionListener);
    }
}
