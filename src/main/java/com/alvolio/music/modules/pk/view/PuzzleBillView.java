/*
 * View contract extending IBaseView that pairs a callback receiving GetPuzzleGameBillResponse with
 * an argument-free error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetPuzzleGameBillResponse;

public interface PuzzleBillView extends IBaseView {

    void getPuzzleGameBillCallback(GetPuzzleGameBillResponse response);

    void getPuzzleGameBillError();
}
