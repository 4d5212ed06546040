package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.GetDiscussionDetailRequest;

import java.util.List;

/**
 * Describe: 讨论组详情
 */
public interface IDiscussionDetailPresenter {

  /**
   * 加载讨论组下成员
   * @param disId 讨论组id
   * @param uid 本人uid
   * @param isClassDiscussion 是否为班级讨论
   * @param isCreator 是否为讨论组创建人
   */
  void loadDisMember(int disId, int uid, boolean isClassDiscussion, boolean isCreator);

  /**
   * 从本地数据库中加载所有群成员
   * @param disId
   * @return
   */
  List<DiscussionMemberBean> loadDisMemberSync(int disId);

  /**
   * 从本地数据库中加载所有群成员
   * @param disId
   * @return
   */
  List<DiscussionMemberBean> loadDisMemberById(int disId);

  /**
   * 根据讨论组id获取讨论组详情
   * @param disId
   * @return
   */
  DiscussionBean loadDisById(String disId);

  /**
   * 获取讨论组详情
   * @param getDiscussionDetailRequest
   */
  void getDiscussionDetail(GetDiscussionDetailRequest getDiscussionDetailRequest);

  /**
   * 更新讨论组信息
   * @param discussionBean
   */
  void saveOrUpdateDiscussionBean(DiscussionBean discussionBean);

  /**
   * 更新讨论组成员
   * @param discussionMemberBeanList
   */
  void saveOrUpdateDisMembers(List<DiscussionMemberBean> discussionMemberBeanList);

  /**
   * 删除并退出讨论组
   * @param deleteAndExitDisRequest
   */
  void deleteAndExitDis(DeleteAndExitDisRequest deleteAndExitDisRequest);
}
