/*
 * Contract for loading the guess-word list; GuessWordModelImp fulfils it with URLs.PLAYGAME.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.GetAnswerOptionRequest;

public interface GuessWordModel {

    void getGuessWorkList(GetAnswerOptionRequest request,TransactionListener transactionListener);

}
