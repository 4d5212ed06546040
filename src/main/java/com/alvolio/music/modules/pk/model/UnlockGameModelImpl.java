/*
 * Unlocks a PK game by sending the unlock request to the unlockPkGame endpoint through the
 * inherited get helper, with no local checks, and the listener receives the reply.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetUnlockGameRequest;

public class UnlockGameModelImpl extends BaseModel implements IUnlockGameModel{
    @Override
    public void unlockGame(GetUnlockGameRequest getUnlockGameRequest, TransactionListener transactionListener) {
        get(URLs.unlockPkGame, getUnlockGameRequest, transactionListener);
    }
}
