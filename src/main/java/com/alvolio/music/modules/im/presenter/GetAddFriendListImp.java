/*
 * Presenter that fetches the add-friend list and reports it to the view. Before deserializing, the
 * success handler checks the raw JSON for a code field. Code 500 shows a toast and stops. Any
 * other code, a missing code, or unparseable JSON falls through to deserialization and
 * getAddFriendList. Network failures call getAddFriendListError.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.GetAddFriendModel;
import com.alvolio.music.modules.im.model.GetAddFriendModelImp;
import com.alvolio.music.modules.im.view.AddFriendView;
import com.alvolio.music.modules.im.vo.GetAddFriendRequest;
import com.alvolio.music.modules.im.vo.GetAddFriendResponse;
import com.alvolio.music.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取添加好友列表P层实现类
 */
public class GetAddFriendListImp extends BasePresenter<AddFriendView> implements GetAddFriendListPresenter {

    /**
     * Public, and null until initModel creates it.
     */
    public GetAddFriendModel getAddFriendModel;

    public GetAddFriendListImp(AddFriendView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        getAddFriendModel = new GetAddFriendModelImp();
    }

    @Override
    public void getAddFriendList(GetAddFriendRequest getAddFriendRequest) {
        getAddFriendModel.getAddFriendList(getAddFriendRequest, new TransactionListener() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject dataObj = new JSONObject(result);
                    // A reply without a code field skips this check and is deserialized as usual.
                    if (dataObj.has("code")) {
                        int code = dataObj.getInt("code");
                        // For example, {"code":500} shows the not-found toast and the view never
                        // receives a list, while {"code":0,...} continues to deserialization.
                        if (code == 500) {
                            mView.showToast("未找到信息");
                            return;
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is only printed, and execution continues to
                    // deserializeWithNull with the same string.
                    e.printStackTrace();
                }
                GetAddFriendResponse getAddFriendResponse = JsonUtils.deserializeWithNull(result, GetAddFriendResponse.class);
                mView.getAddFriendList(getAddFriendResponse);
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getAddFriendListError();
            }
        });
    }
}
