/*
 * Fetches piano music result data by passing a GetPanioMusicResultRequest and the listener to the
 * inherited get with URLs.GET_PANIO_MUSIC_RESULT.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetPanioMusicResultRequest;

public class GetPanioMusicResultModelImp extends BaseModel {
    /**
     * The request is forwarded as given, unchecked.
     */
    public void getPanioMusicResultData(GetPanioMusicResultRequest request,TransactionListener transactionListener){
        get(URLs.GET_PANIO_MUSIC_RESULT,request,transactionListener);
    }
}
