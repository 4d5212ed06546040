/*
 * Sends add-friend push messages and accepts or refuses friend requests, both through
 * SendAddFriendModelImp created in initModel. Sending reports only success or failure to the view.
 * Accept or refuse parses the reply: code 0 passes the raw text to agreeOrRefuseCallBack, and any
 * other code shows the server's "msg" as a toast when that key is present. A network failure calls
 * agreeOrRefuseError.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.SendAddFriendModelImp;
import com.alvolio.music.modules.im.view.SendAddFriendMessageView;
import com.alvolio.music.modules.im.vo.SendAddFriendMessageRequest;
import com.alvolio.music.modules.im.vo.request.RefuseOrAgreeNewFriendRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送添加好友消息可视化
 */

public class SendAddFriendMessageImp extends BasePresenter<SendAddFriendMessageView> {

    /**
     * add friend msg
     */
    private SendAddFriendModelImp sendAddFriendModelImp;

    public SendAddFriendMessageImp(SendAddFriendMessageView baseView) {
        super(baseView);
    }

    @Override
    public void initModel() {
        sendAddFriendModelImp = new SendAddFriendModelImp();
    }

    /**
     * 发送添加好友推送消息
     * @param sendAddFriendMessageRequest
     */
    public void sendAddFriendMessage(SendAddFriendMessageRequest sendAddFriendMessageRequest){
        sendAddFriendModelImp.sendAddFriendMessage(sendAddFriendMessageRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                // Unlike the other success handlers here, this one does not call super.onSuccess,
                // so only the view callback runs.
                mView.sendAddFriendMessageCallBack();
            }

            @Override
            public void onFailure(NetWorkException ex) {
                super.onFailure(ex);
                mView.sendAddFriendMessageError();
            }
        });
    }

    /**
     * 同意或拒绝添加请求
     * @param refuseOrAgreeNewFriendRequest
     */
    public void agreeOrRefuse(RefuseOrAgreeNewFriendRequest refuseOrAgreeNewFriendRequest){
        // This listener is created without the view, unlike the one in sendAddFriendMessage.
        sendAddFriendModelImp.agreeNewFriend(refuseOrAgreeNewFriendRequest, new TransactionListener() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A reply without "code" produces no view call. A non-zero code without "msg"
                    // produces none either.
                    if (jsonObject.has("code")){
                        int code = jsonObject.getInt("code");
                        // For example, {"code":0} calls agreeOrRefuseCallBack with the whole
                        // string, while {"code":1,"msg":"x"} shows a toast reading "x".
                        if (code == 0){
                            mView.agreeOrRefuseCallBack(data);
                        }else{
                            if (jsonObject.has("msg")){
                                mView.showToast(jsonObject.getString("msg"));
                            }

                        }
                    }

                } catch (JSONException e) {
                    // Unparseable text, or a "code" that is not an integer, only prints the stack
                    // trace, and the view gets no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetWorkException ex) {
                super.onFailure(ex);
                mView.agreeOrRefuseError();
            }
        });
    }



}
