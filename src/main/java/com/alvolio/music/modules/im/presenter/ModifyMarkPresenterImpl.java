/*
 * Sends a request to change a friend's remark name and passes the parsed reply to the view. The
 * model is built from the view in initModel, so initModel must run before modifyMark, or
 * iModifyMarkModel is still null. The server's JSON text reaches onSuccess, is turned into a
 * ModifyMarkResponse and handed to modifyMarkNameCallback. Failures get only the listener's
 * default handling.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.IModifyMarkModel;
import com.alvolio.music.modules.im.model.ModifyMarkModelImpl;
import com.alvolio.music.modules.im.view.IModifyMarkView;
import com.alvolio.music.modules.im.vo.request.ModifyMarkRequest;
import com.alvolio.music.modules.im.vo.response.ModifyMarkResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 修改好友备注录可视化相关操作
 */

public class ModifyMarkPresenterImpl extends BasePresenter<IModifyMarkView> implements IModifyMarkPresenter {

    /**
     * 声明数据模型对象
     */
    private IModifyMarkModel iModifyMarkModel;

    public ModifyMarkPresenterImpl(IModifyMarkView userView) {
        super(userView);
    }

    @Override
    public void modifyMark(ModifyMarkRequest modifyMarkRequest) {
        iModifyMarkModel.modifyMark(modifyMarkRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.modifyMarkNameCallback(JsonUtils.deserialize(data, ModifyMarkResponse.class));
            }
        });
    }

    @Override
    public void initModel() {
        // This is the only presenter in this package whose model constructor receives the view.
        // The sibling presenters all create their models with no arguments.
        iModifyMarkModel = new ModifyMarkModelImpl(mView);
    }
}
