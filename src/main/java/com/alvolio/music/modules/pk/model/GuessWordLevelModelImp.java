/*
 * Loads guess options by passing a GetOptionRequest and the listener to the inherited get with
 * URLs.GET_GUESS_OPTION.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.GetOptionRequest;

public class GuessWordLevelModelImp extends BaseModel {
    /**
     * Does not implement GuessWordModel, whose method takes a GetAnswerOptionRequest instead.
     */
    public void getGuessWorkList(GetOptionRequest request, TransactionListener transactionListener){
        get(URLs.GET_GUESS_OPTION,request,transactionListener);
    }
}
