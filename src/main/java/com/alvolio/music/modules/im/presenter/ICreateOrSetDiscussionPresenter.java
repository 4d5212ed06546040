package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.vo.request.AddDiscussionUserRequest;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.DiscussionRequest;

/**
 * Describe: 创建和编辑讨论组
 */
public interface ICreateOrSetDiscussionPresenter {

  /**
   * 创建讨论组
   */
  void createOrSetDiscussion(DiscussionRequest discussionRequest);

  /**
   * 发送添加讨论组成员的请求
   * @param addDiscussionUserRequest
   */
  void addDiscussionUser(AddDiscussionUserRequest addDiscussionUserRequest);

  /**
   * 发送删除讨论组成员的请求
   * @param deleteAndExitDisRequest
   */
  void deleteDisMembers(DeleteAndExitDisRequest deleteAndExitDisRequest);
}
