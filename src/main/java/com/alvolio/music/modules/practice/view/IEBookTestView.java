/*
 * Receives e-book test data as an EBookTestResponse, or a no-argument error notice in its place.
 */
package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.practice.vo.response.EBookTestResponse;

public interface IEBookTestView extends IBaseView {
    void getEBookTest(EBookTestResponse response);

    void getEBookTestError();
}
