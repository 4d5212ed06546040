/*
 * Contract for loading the discussion group list from one request object.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.vo.request.GetDiscusstionListRequest;

/**
 * Describe: 讨论组
 */
public interface IDiscussionPresenter {
  void getDiscusstionList(GetDiscusstionListRequest getDiscusstionListRequest);
}
