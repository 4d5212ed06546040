/*
 * Contract for unlocking a game described by a GetUnlockGameRequest.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.request.GetUnlockGameRequest;

public interface IUnlockGamePresenter {
    public void unlockGame(GetUnlockGameRequest getUnlockGameRequest);
}
