/*
 * View side of practice loading: the presenter delivers the parsed LoadPracticeBeanResponse here
 * after a successful request.
 */
package com.alvolio.music.modules.simulation.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.simulation.vo.response.LoadPracticeBeanResponse;

public interface ISimulationView extends IBaseView {
    void loadPracticesCallback(LoadPracticeBeanResponse response);
}
