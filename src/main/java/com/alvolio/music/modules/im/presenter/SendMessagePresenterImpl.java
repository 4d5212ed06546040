/*
 * Sends two kinds of text message, SendMessageRequest and SendGMessageRequest, and uploads image
 * files, reporting each outcome to the view together with a tag. All three go through the
 * SendMessageModelImpl made in initModel, which must run first. The listeners override the
 * onSuccess and onFailure variants that carry a tag. Each result reaches the view with its tag, so
 * the view can match replies to the messages they belong to.
 */
package com.alvolio.music.modules.im.presenter;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.ISendMessageModel;
import com.alvolio.music.modules.im.model.SendMessageModelImpl;
import com.alvolio.music.modules.im.view.ISendMessageView;
import com.alvolio.music.modules.im.vo.request.SendGMessageRequest;
import com.alvolio.music.modules.im.vo.request.SendMessageRequest;
import com.alvolio.music.modules.im.vo.response.SendMessageResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.JsonUtils;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;

public class SendMessagePresenterImpl extends BasePresenter<ISendMessageView> implements ISendMessagePresenter {
    private ISendMessageModel iSendMessageModel;
    public SendMessagePresenterImpl(ISendMessageView iSendMessageView) {
        super(iSendMessageView);
    }

    @Override
    public void sendMessage(SendMessageRequest sendMessageRequest) {
        iSendMessageModel.sendMessage(sendMessageRequest, new TransactionListener() {
            @Override
            public void onSuccess(String data,Object tag) {
                super.onSuccess(data,tag);
                // Both text-message kinds end in the same sendMessageCallback with a
                // SendMessageResponse, so the view handles their replies alike.
                mView.sendMessageCallback(JsonUtils.deserialize(data, SendMessageResponse.class),tag);
            }
            @Override
            public void onFailure(NetWorkException ex, Object tag) {
                super.onFailure(ex, tag);
                // Only this send path logs the failure message before notifying the view.
                MyLogUtil.e(TAG, "onFailure: \n"+ex.getMessage());
                mView.sendMessageErrorCallback(tag);
            }
        });
    }

    @Override
    public void sendGMessage(SendGMessageRequest sendMessageRequest) {
        iSendMessageModel.sendGMessage(sendMessageRequest, new TransactionListener() {
            @Override
            public void onSuccess(String data,Object tag) {
                super.onSuccess(data,tag);
                mView.sendMessageCallback(JsonUtils.deserialize(data, SendMessageResponse.class),tag);
            }
            @Override
            public void onFailure(NetWorkException ex, Object tag) {
                super.onFailure(ex, tag);
                mView.sendMessageErrorCallback(tag);
            }
        });
    }

    @Override
    public void sendImageMessage(File file, Object tag,ProgressListener uiProgressListener) {
        iSendMessageModel.sendImageMessage(file, tag,uiProgressListener, new TransactionListener() {
            @Override
            public void onSuccess(String data,Object tag) {
                super.onSuccess(data,tag);
                UploadPhotoResponse uploadPhotoResponse= JsonUtils.deserialize(data, UploadPhotoResponse.class);
                mView.sendImageMessageCallback(uploadPhotoResponse,tag);
            }
            @Override
            public void onFailure(NetWorkException ex, Object tag) {
                // super.onFailure is not called here, so a failed upload triggers only the view's
                // failure callback.
                mView.sendImageMessageCallbackFailed(tag);
            }
        });
    }

    @Override
    public void initModel() {
        iSendMessageModel=new SendMessageModelImpl();
    }
}
