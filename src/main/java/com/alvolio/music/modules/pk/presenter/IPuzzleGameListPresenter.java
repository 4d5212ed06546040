/*
 * Contract for fetching the puzzle game list, taking a GetPuzzleGameListRequest as its only input.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameListRequest;

/**
 * 
 * 描述：获取patzzle游戏列表Presenter
 */
public interface IPuzzleGameListPresenter {
    public void getPuzzleGameList(
	    GetPuzzleGameListRequest getPuzzleGameListRequest);
}
