/*
 * Contract for the settings screen's two account actions, logout and unsubscribe, implemented by
 * SettingsPresenterImpl.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.vo.request.LogoutRequest;
import com.alvolio.music.modules.personal.vo.request.UnsubscribeRequest;

public interface ISettingsPresenter {

    void logout(LogoutRequest request);


    void unsubscribe(UnsubscribeRequest request);
}
