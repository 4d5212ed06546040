/*
 * Callbacks for a voice check reply or error, each taking an Object tag so the implementer can
 * tell which request a result belongs to.
 */
package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.practice.vo.response.CheckVoiceResponse;

public interface CheckVoiceView extends IBaseView {
    void checkVoiceError(Object tag);
    void checkVoiceCallBack(CheckVoiceResponse response,Object tag);
}
