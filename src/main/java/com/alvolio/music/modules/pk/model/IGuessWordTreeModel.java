/*
 * Contract for playing the word game; GuessWordTreeModelImpl implements it with
 * URLs.PLAY_WORD_GAME.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.request.PlayWordGameRequest;

public interface IGuessWordTreeModel {
    void playWordGame(PlayWordGameRequest request, TransactionListener transactionListener);

}
