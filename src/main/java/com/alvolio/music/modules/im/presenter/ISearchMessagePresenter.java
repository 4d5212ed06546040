package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.vo.request.SearchDiscussionMessageRequest;
import com.alvolio.music.modules.im.vo.request.SearchMessageRequest;

/**
 * Describe: 消息搜索
 */
public interface ISearchMessagePresenter {
  /**
   * 单聊搜索
   * @param searchMessageRequest
   */
  void searchMessage(SearchMessageRequest searchMessageRequest);

  /**
   * 讨论组搜索
   * @param searchMessageRequest
   */
  void searchDiscussionMessage(SearchDiscussionMessageRequest searchMessageRequest);
}
