/*
 * Reports to the server that system messages were read and tells the view whether the call worked.
 * readSysMsg forwards the request through the model created in initModel, which must run first.
 * The reply body is ignored: success only triggers readSysMsgCallBack, and a network failure
 * triggers readSysMsgCallBackError.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.ReadSysMsgModelImp;
import com.alvolio.music.modules.im.view.IReadSysMsgView;
import com.alvolio.music.modules.im.vo.request.ReadSysMsgRequest;

/**
 * 阅读系统消息的可视化操作
 */

public class ReadSysMsgPresenterImp extends BasePresenter<IReadSysMsgView> {


    /**
     * 声明数据模型对象
     */
    private ReadSysMsgModelImp readSysMsgModelImp;

    public ReadSysMsgPresenterImp(IReadSysMsgView baseView) {
        super(baseView);
    }

    @Override
    public void initModel() {
        readSysMsgModelImp = new ReadSysMsgModelImp();
    }

    /**
     * 阅读系统消息
     * @param readSysMsgRequest
     */
    public void readSysMsg(ReadSysMsgRequest readSysMsgRequest){
        readSysMsgModelImp.readSysMsg(readSysMsgRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // No data from the reply is passed on, so the view learns only that the call
                // succeeded.
                mView.readSysMsgCallBack();
            }

            @Override
            public void onFailure(NetWorkException ex) {
                // The superclass call comes first, so its shared failure handling runs before the
                // view is told.
                super.onFailure(ex);
                mView.readSysMsgCallBackError();
            }
        });
    }
}
