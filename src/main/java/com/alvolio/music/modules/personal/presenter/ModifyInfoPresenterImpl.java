/*
 * Submits edited user information: modify passes the ModifyInfo request to ModifyInfoModelImpl,
 * which initModel builds with the view. The reply is deserialized as ModifyInfoResponse and
 * forwarded to modifyCallback. initModel must run before modify.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.IModifyInfoModel;
import com.alvolio.music.modules.personal.model.ModifyInfoModelImpl;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.utils.JsonUtils;

public class ModifyInfoPresenterImpl extends BasePresenter<IModifyInfoView> implements IModifyInfoPresenter {
    private IModifyInfoModel iModifyInfoModel;

    public ModifyInfoPresenterImpl(IModifyInfoView iModifyInfoView) {
        super(iModifyInfoView);
    }

    @Override
    public void initModel() {
        iModifyInfoModel = new ModifyInfoModelImpl(mView);
    }

    @Override
    public void modify(ModifyInfo request) {
        iModifyInfoModel.modify(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String json) {
                // The base onSuccess is not called here, so the reply goes to the view without
                // passing through the base listener's success handling.
                ModifyInfoResponse response = JsonUtils.deserialize(json, ModifyInfoResponse.class);
                mView.modifyCallback(response);
            }

            // Overridden only to delegate to the base failure handling, so the view gets no extra
            // callback when the request fails.
            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
            }
        });
    }
}
