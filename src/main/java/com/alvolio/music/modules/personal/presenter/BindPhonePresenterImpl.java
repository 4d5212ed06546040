/*
 * Drives the phone-binding screen: sendYZM requests a verification code and bindPhone submits the
 * binding, each through its own model built from the view in initModel. Both parse the reply as
 * SendYZMResponse, treat code 0 as success and otherwise show the server's msg. A transport
 * failure shows a fixed message and then calls the view's matching error callback. initModel must
 * run before either call, because both model fields start out null.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.BindPhoneModelImpl;
import com.alvolio.music.modules.personal.model.SendYZMModelImpl;
import com.alvolio.music.modules.personal.view.IBindPhoneView;
import com.alvolio.music.modules.personal.vo.request.BindPhoneRequest;
import com.alvolio.music.modules.personal.vo.request.MobileSendMessageRequest;
import com.alvolio.music.modules.personal.vo.response.SendYZMResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 绑定手机号presenter
 */
public class BindPhonePresenterImpl extends BasePresenter<IBindPhoneView> {

    /**
     * Model used only for sending verification codes; the binding request goes through
     * bindPhoneModel instead.
     */
    private SendYZMModelImpl model;
    private BindPhoneModelImpl bindPhoneModel;


    public BindPhonePresenterImpl(IBindPhoneView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new SendYZMModelImpl(mView);
        bindPhoneModel = new BindPhoneModelImpl(mView);
    }

    public void sendYZM(String url, MobileSendMessageRequest request) {
        model.sendYZM(url, request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String json) {
                SendYZMResponse response = JsonUtils.deserializeWithNull(json,SendYZMResponse.class);
                // A reply can arrive and still fail: any nonzero code skips sendYZMCallBack and
                // only shows response.msg, so the view's error callback is reached only through
                // onFailure.
                if (response.code == 0) {
                    mView.sendYZMCallBack(response);
                    mView.hideProgressSuccess("验证码已发送,请注意查收");
                } else {
                    mView.hideProgressFailure(response.msg);
                }
            }

            @Override
            public void onFailure(NetWorkException exception) {
                mView.hideProgressFailure("验证码发送失败");
                mView.sendYZMCallBackError();
            }
        });
    }

    public void bindPhone(String url, BindPhoneRequest request) {
        bindPhoneModel.bindPhone(url, request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String json) {
                // SendYZMResponse is reused here just to read code and msg from the binding reply.
                SendYZMResponse response = JsonUtils.deserializeWithNull(json,SendYZMResponse.class);
                if (response.code == 0) {
                    mView.hideProgressSuccess("绑定成功");
                    mView.bindPhoneCallBack();
                } else {
                    mView.hideProgressFailure(response.msg);
                }
            }

            @Override
            public void onFailure(NetWorkException exception) {
                mView.hideProgressFailure("绑定失败,请重试");
                mView.bindPhoneCallBackError();
            }
        });
    }

}
