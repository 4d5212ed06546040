/*
 * Contract for changing discussion groups on the server; every method reports through the
 * TransactionListener it is given.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.vo.request.AddDiscussionUserRequest;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.DiscussionRequest;

/**
 * 功能：1.创建时设置设置讨论组名字（集合）
 *          2.设置讨论组名字（单个）
 *          3.添加讨论组成员
 */

public interface ICreateOrSetDiscussionModel {
    void createOrSetDiscussion(DiscussionRequest discussionRequest, TransactionListener transactionListener);
    void addDiscussionUser(AddDiscussionUserRequest addDiscussionUserRequest, TransactionListener transactionListener);
    /**
     * Takes the same request type as leaving a discussion.
     */
    void deleteDisMembers(DeleteAndExitDisRequest deleteAndExitDisRequest, TransactionListener transactionListener);

}
