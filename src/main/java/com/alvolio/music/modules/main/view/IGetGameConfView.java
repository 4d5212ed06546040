/*
 * Callback contract for the game configuration request; success hands over a GoldPowerConfBean
 * directly rather than a response wrapper.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;

public interface IGetGameConfView extends IBaseView {
    void getGameConfViewCallBack(GoldPowerConfBean response);

    void getGameConfViewError();
}
