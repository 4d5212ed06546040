/*
 * Contract for discussion details: local reads and writes of a discussion and its members, plus
 * server requests for details and for exiting. Local loads either return their result or post it
 * to a Handler.
 */
package com.alvolio.music.modules.im.model;

import android.os.Handler;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.GetDiscussionDetailRequest;

import java.util.List;

public interface IDiscussionDetailModel {
    //加载讨论组
    void loadDisMember(int disId, int uid, Handler handler, boolean isClassDiscussion, boolean isCreator);
    /**
     * Looks up a discussion by a string id, while the member loads take an int id.
     */
    DiscussionBean loadDisById(String disId);
    //请求讨论组详情
    void getDiscussionDetail(GetDiscussionDetailRequest getDiscussionDetailRequest, TransactionListener transactionListener);
    //保存群信息
    void saveOrUpdateDiscussionBean(DiscussionBean discussionBean);
    //保存群成员列表
    void saveOrUpdateDisMembers(List<DiscussionMemberBean> discussionMemberBeanList);
    //从本地加载讨论组成员
    List<DiscussionMemberBean>  loadDisMemberById(int disId);
    //退出讨论组
    void deleteAndExitDis(DeleteAndExitDisRequest deleteAndExitDisRequest, TransactionListener transactionListener);
}
