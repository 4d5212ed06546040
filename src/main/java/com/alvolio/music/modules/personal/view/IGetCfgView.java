/*
 * Single callback receiving the parsed config response; no error callback is declared.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.GetCfgResponse;

public interface IGetCfgView extends IBaseView {

    void getCfgCallback(GetCfgResponse mResponse);

}
