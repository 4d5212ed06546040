/*
 * Presenter contract for practice loading: the view asks for a paper and gets the result through
 * its own callback.
 */
package com.alvolio.music.modules.simulation.presenter;

import com.alvolio.music.modules.simulation.vo.request.LoadPracticeBeanReqeust;

public interface ISimulationPresenter {
    void loadPractices(LoadPracticeBeanReqeust loadPracticeBeanReqeust);
}
