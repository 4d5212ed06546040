/*
 * Contract for requesting configuration data, implemented by GetCfgPresenterImpl.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.vo.request.GetCfgRequest;

public interface IGetCfgPresenter {

    void getCfg(GetCfgRequest request);
}
