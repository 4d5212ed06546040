/*
 * Fetches configuration for the view: getCfg passes the request to GetCfgModelImpl, deserializes
 * the reply into GetCfgResponse and forwards it to getCfgCallback. initModel creates the model and
 * must run before getCfg.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.GetCfgModelImpl;
import com.alvolio.music.modules.personal.model.IGetCfgModel;
import com.alvolio.music.modules.personal.view.IGetCfgView;
import com.alvolio.music.modules.personal.vo.request.GetCfgRequest;
import com.alvolio.music.modules.personal.vo.response.GetCfgResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetCfgPresenterImpl extends BasePresenter<IGetCfgView> implements IGetCfgPresenter {
    private IGetCfgModel iGetCfgModel;

    public GetCfgPresenterImpl(IGetCfgView iGetCfgView) {
        super(iGetCfgView);
    }

    @Override
    public void initModel() {
        iGetCfgModel = new GetCfgModelImpl();
    }

    @Override
    public void getCfg(GetCfgRequest request) {
        iGetCfgModel.getCfg(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String json) {
                // The base listener's success handling runs first, before the reply is parsed and
                // handed to the view; onFailure is not overridden, so failures use the base
                // handling.
                super.onSuccess(json);
                GetCfgResponse response = JsonUtils.deserialize(json, GetCfgResponse.class);
                mView.getCfgCallback(response);
            }
        });
    }


}
