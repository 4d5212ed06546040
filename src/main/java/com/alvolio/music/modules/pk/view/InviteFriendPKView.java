/*
 * View contract extending IBaseView whose callback receives InviteFriendPKResponse and whose error
 * method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.InviteFriendPKResponse;

public interface InviteFriendPKView extends IBaseView {

    void inviteFriendPKCallback(InviteFriendPKResponse response);
    void inviteFriendPKError();
}
