/*
 * Changes the user's password: modify sends the request through ModifyModelImpl, parses the reply
 * into a ModifyPasswordResponse with readResponse and passes it to the view's modifyCallback.
 * initModel must run first to create the model.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.IModifyModel;
import com.alvolio.music.modules.personal.model.ModifyModelImpl;
import com.alvolio.music.modules.personal.view.IModifyPasswordView;
import com.alvolio.music.modules.personal.vo.request.ModifyPasswordRequest;
import com.alvolio.music.modules.personal.vo.response.ModifyPasswordResponse;
import com.alvolio.music.utils.JsonUtils;

public class ModifyPresenterImpl extends BasePresenter<IModifyPasswordView> implements IModifyPresenter {
    private IModifyModel iModifyModel;

    public ModifyPresenterImpl(IModifyPasswordView modifyPasswordView) {
        super(modifyPasswordView);
    }

    @Override
    public void initModel() {
        iModifyModel = new ModifyModelImpl();
    }

    @Override
    public void modify(ModifyPasswordRequest modifyPasswordRequest) {
        // The listener is created without the view and overrides only onSuccess, so network
        // failures use TransactionListener's default onFailure and modifyCallback is called only
        // on success.
        iModifyModel.modify(modifyPasswordRequest, new TransactionListener() {
            @Override
            public void onSuccess(String json) {
                ModifyPasswordResponse response = new ModifyPasswordResponse();
                response = JsonUtils.readResponse(response, json);
                mView.modifyCallback(response);
            }
        });
    }
}
