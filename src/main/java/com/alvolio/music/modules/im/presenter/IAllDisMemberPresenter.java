package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.beans.DiscussionMemberBean;

import java.util.List;

/**
 * Describe: 加载所有群成员
 */
public interface IAllDisMemberPresenter {

  /**
   * 根据关键字搜索群成员
   * @param disId
   * @param key
   */
  void loadDisMemberByText(int disId,String key);

  /**
   * 加载所有群成员
   * @param disId
   * @return
   */
  List<DiscussionMemberBean> loadAllDisMember(int disId);
}
