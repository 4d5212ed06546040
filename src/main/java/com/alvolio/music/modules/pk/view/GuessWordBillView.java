/*
 * View contract extending IBaseView that pairs a callback receiving GetGuessWordBillResponse with
 * an argument-free error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetGuessWordBillResponse;

public interface GuessWordBillView extends IBaseView {

    void getGuessWordBillCallback(GetGuessWordBillResponse response);
    void getGuessWordBillError();
}
