/*
 * Implements GuessWordModel by handing a GetAnswerOptionRequest and the listener to the inherited
 * get with URLs.PLAYGAME.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.GetAnswerOptionRequest;

public class GuessWordModelImp extends BaseModel implements GuessWordModel {
    /**
     * Shares its name with GuessWordLevelModelImp's method but uses a different request type and
     * endpoint.
     */
    @Override
    public void getGuessWorkList(GetAnswerOptionRequest request,TransactionListener transactionListener){
        get(URLs.PLAYGAME,request,transactionListener);
    }
}
