/*
 * View contract extending IBaseView with one callback receiving GetAnalysisBillResponse and no
 * error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.GetAnalysisBillResponse;

public interface IAnalysisBillView extends IBaseView {
    void getAnalysisBillCallBack(GetAnalysisBillResponse response);
}
