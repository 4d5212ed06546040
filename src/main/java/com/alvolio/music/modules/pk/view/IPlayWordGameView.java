/*
 * View contract extending IBaseView with one callback receiving PlayWordGameResponse and no error
 * method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.PlayWordGameResponse;

public interface IPlayWordGameView extends IBaseView{
    void playWordGameCallback(PlayWordGameResponse response);
}
