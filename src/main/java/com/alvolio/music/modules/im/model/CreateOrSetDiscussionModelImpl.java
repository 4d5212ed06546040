/*
 * Sends discussion-group requests to the server. Setting names goes through post, while adding and
 * removing members go through get, each with the caller's listener. Removing members uses the same
 * URL as leaving a discussion.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.request.AddDiscussionUserRequest;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.DiscussionRequest;

/**
 * 功能：1.创建时设置设置讨论组名字（集合）
 *          2.设置讨论组名字（单个）
 *          3.添加讨论组成员
 */

public class CreateOrSetDiscussionModelImpl extends BaseModel implements ICreateOrSetDiscussionModel {

    /**
     * The view is handed to BaseModel; no other state is kept here.
     */
    public CreateOrSetDiscussionModelImpl(IBaseView baseView) {
        super(baseView);
    }

    @Override
    public void createOrSetDiscussion(DiscussionRequest discussionRequest, TransactionListener transactionListener) {
        post(URLs.SETDISCUSSION,discussionRequest,transactionListener);
    }

    /**
     * Member addition and removal pass their request objects to get, unlike the post used for
     * names.
     */
    @Override
    public void addDiscussionUser(AddDiscussionUserRequest addDiscussionUserRequest, TransactionListener transactionListener) {
        get(URLs.ADDDISCUSSIONUSER,addDiscussionUserRequest,transactionListener);
    }

    //删除讨论组成员
    @Override
    public void deleteDisMembers(DeleteAndExitDisRequest deleteAndExitDisRequest, TransactionListener transactionListener) {
        get(URLs.EXITDISCUSSION,deleteAndExitDisRequest,transactionListener);
    }
}
