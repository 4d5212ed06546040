/*
 * Callbacks for the two settings actions, logout and unsubscribe, each receiving its own response
 * type, with no error callback.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.LogoutResponse;
import com.alvolio.music.modules.personal.vo.response.UnsubscribeResponse;

public interface ISettingsView extends IBaseView {

    void logoutCallback(LogoutResponse mResponse);
    
    void unsubscribeCallback(UnsubscribeResponse mResponse);
}
