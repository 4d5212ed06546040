/*
 * Implements ISimulationModel by passing the practice-load request, with the ADDPAPER URL, to
 * BaseModel's get. The view given to the constructor is handed on to BaseModel.
 */
package com.alvolio.music.modules.simulation.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.simulation.vo.request.LoadPracticeBeanReqeust;

public class SimulationModelImpl extends BaseModel implements ISimulationModel {

    public SimulationModelImpl(IBaseView mBaseView) {
        super(mBaseView);
    }

    @Override
    public void loadPractices(LoadPracticeBeanReqeust loadPracticeBeanReqeust, TransactionListener transactionListener) {
        get(URLs.ADDPAPER, loadPracticeBeanReqeust, transactionListener);
    }
}
