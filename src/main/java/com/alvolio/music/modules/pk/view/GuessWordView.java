/*
 * View contract extending IBaseView: a GetOptionResponse callback plus an argument-free error
 * method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.GetOptionResponse;

public interface GuessWordView extends IBaseView {

    void getOptionCallback(GetOptionResponse response);
    void getOptionError();
}
