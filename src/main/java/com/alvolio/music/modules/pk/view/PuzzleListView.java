/*
 * View contract extending IBaseView that pairs a callback receiving GetPuzzleGameListResponse with
 * an argument-free error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetPuzzleGameListResponse;

public interface PuzzleListView extends IBaseView{

    void getPuzzleGameListCallback(GetPuzzleGameListResponse response);
    void getPuzzleGameListError();
}
