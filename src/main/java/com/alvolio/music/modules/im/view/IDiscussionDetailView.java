/*
 * Callback contract for a discussion's details, its member list as DiscussionMemberBean entries,
 * and a DeleteAndExitDisResponse when the discussion is left.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.vo.response.DeleteAndExitDisResponse;
import com.alvolio.music.modules.im.vo.response.GetDiscussionDetailResponse;

import java.util.List;

public interface IDiscussionDetailView extends IBaseView{

    void getDiscussionDetailCallback(GetDiscussionDetailResponse getDiscussionDetailResponse);


    /**
     * This takes the same List of DiscussionMemberBean that IAllDisMemberView receives.
     */
    void loadDidMemberCallback(List<DiscussionMemberBean>  mList);


    void deleteAndExitDis( DeleteAndExitDisResponse deleteAndExitDisResponse);

}
