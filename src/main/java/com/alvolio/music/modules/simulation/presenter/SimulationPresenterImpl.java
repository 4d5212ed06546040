/*
 * Presenter that loads a practice paper. It builds a SimulationModelImpl in initModel, forwards
 * the request, and on success parses the JSON into a LoadPracticeBeanResponse for the view's
 * loadPracticesCallback. Only onSuccess is overridden, so a failed request is left to
 * TransactionListener's own handling with the view it was built with.
 */
package com.alvolio.music.modules.simulation.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.simulation.model.ISimulationModel;
import com.alvolio.music.modules.simulation.model.SimulationModelImpl;
import com.alvolio.music.modules.simulation.view.ISimulationView;
import com.alvolio.music.modules.simulation.vo.request.LoadPracticeBeanReqeust;
import com.alvolio.music.modules.simulation.vo.response.LoadPracticeBeanResponse;
import com.alvolio.music.utils.JsonUtils;

public class SimulationPresenterImpl extends BasePresenter<ISimulationView> implements ISimulationPresenter {
    private ISimulationModel iSimulationModel;

    public SimulationPresenterImpl(ISimulationView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iSimulationModel = new SimulationModelImpl(mView);
    }

    @Override
    public void loadPractices(LoadPracticeBeanReqeust loadPracticeBeanReqeust) {
        iSimulationModel.loadPractices(loadPracticeBeanReqeust, new TransactionListener(mView) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The base onSuccess runs before the parsed response reaches the view.
                mView.loadPracticesCallback(JsonUtils.deserialize(content, LoadPracticeBeanResponse.class));
            }
        });
    }
}
