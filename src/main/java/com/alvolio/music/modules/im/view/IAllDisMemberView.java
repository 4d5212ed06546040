/*
 * Callback contract with one method that hands the implementer a list of DiscussionMemberBean
 * entries.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;

import java.util.List;

public interface IAllDisMemberView extends IBaseView{
    void loadDisMemberByTextCallback(List<DiscussionMemberBean> mList);



}
