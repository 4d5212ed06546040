/*
 * View contract extending IBaseView that pairs a callback receiving ColorLumpLevelResponse with an
 * argument-free error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.ColorLumpLevelResponse;

public interface ColorLumpLevelView extends IBaseView {

    void uploadColorLumpLevelCallBack(ColorLumpLevelResponse response);
    void uploadColorLumpLevelError();
}
