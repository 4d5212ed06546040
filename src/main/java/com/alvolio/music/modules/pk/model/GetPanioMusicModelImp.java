/*
 * Loads piano music data by forwarding a GetPanioMusicRequest and the listener to the inherited
 * get with URLs.GET_PANIO_MUSIC.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.GetPanioMusicRequest;

public class GetPanioMusicModelImp extends BaseModel {
    /**
     * Returns nothing; results arrive via the listener.
     */
    public void getPanioMusicData(GetPanioMusicRequest request,TransactionListener transactionListener){
        get(URLs.GET_PANIO_MUSIC,request,transactionListener);
    }
}
