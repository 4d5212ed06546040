package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;

public interface IGetGameConfView extends IBaseView {
    /**
     * Receives a single config bean despite the parameter name beanList.
     */
    void getGameConfViewCallBack(GoldPowerConfBean beanList);

    void getGameConfViewError();
}
