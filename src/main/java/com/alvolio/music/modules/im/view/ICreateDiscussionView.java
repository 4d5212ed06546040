/*
 * Callback contract with three result methods, one each for creating a discussion, adding users to
 * it and deleting members. No error methods are declared, so an implementer gets only the response
 * objects.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.AddDiscussionUserResponse;
import com.alvolio.music.modules.im.vo.response.DeleteAndExitDisResponse;
import com.alvolio.music.modules.im.vo.response.DiscussionResponse;

public interface ICreateDiscussionView extends IBaseView{

    void createDiscussionCallback(DiscussionResponse discussionResponse);


    void addDiscussionUserCallback(AddDiscussionUserResponse addDiscussionUserResponse);


    /**
     * Member removal reports through DeleteAndExitDisResponse, the same type IDiscussionDetailView
     * gets in deleteAndExitDis.
     */
    void deleteDisMembersCallback(DeleteAndExitDisResponse deleteAndExitDisResponse);

}
