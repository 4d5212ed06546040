/*
 * Implements IGuessWordTreeModel: playWordGame forwards a PlayWordGameRequest and the listener to
 * the inherited get with URLs.PLAY_WORD_GAME.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.PlayWordGameRequest;

public class GuessWordTreeModelImpl extends BaseModel implements IGuessWordTreeModel {

    /**
     * Returns nothing, so game results come back only through the listener.
     */
    @Override
    public void playWordGame(PlayWordGameRequest request, TransactionListener transactionListener) {
        get(URLs.PLAY_WORD_GAME, request, transactionListener);
    }
}
