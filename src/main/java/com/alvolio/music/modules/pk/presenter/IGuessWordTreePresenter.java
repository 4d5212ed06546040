/*
 * Contract for starting a word game from a PlayWordGameRequest; GuessWordTreePresenterImpl
 * implements it.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.request.PlayWordGameRequest;

//猜词树presenter
public interface IGuessWordTreePresenter {
   void playWOrdGame(PlayWordGameRequest PlayWordGameRequest);

}
