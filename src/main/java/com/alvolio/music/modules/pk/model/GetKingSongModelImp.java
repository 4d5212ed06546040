/*
 * Fetches songs with no request object; only URLs.getKingSong and the listener are handed to the
 * inherited get.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;

public class GetKingSongModelImp extends BaseModel {
    //最强歌手的歌曲
    public void getKingSong(TransactionListener transactionListener){
        get(URLs.getKingSong,transactionListener);
    }
}
