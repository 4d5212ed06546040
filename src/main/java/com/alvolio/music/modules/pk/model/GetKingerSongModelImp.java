/*
 * Loads songs for a singer entry by forwarding a GetKingerSongRequest and the listener to the
 * inherited get with URLs.getKingerSongs.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.GetKingerSongRequest;

public class GetKingerSongModelImp extends BaseModel {
    //排行歌手的歌曲

    public void getKingerSong(GetKingerSongRequest request,TransactionListener transactionListener){
        get(URLs.getKingerSongs,request,transactionListener);
    }
}
