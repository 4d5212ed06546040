/*
 * Sends the UnLockChuanguanRequest to the unlockThroughLevel endpoint through the inherited get
 * helper, unchanged, and the listener receives the outcome.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.UnLockChuanguanRequest;

public class UnlockThroughLevelModel extends BaseModel {

    public void unlockThroughLevel(UnLockChuanguanRequest unLockChuanguanRequest, TransactionListener transactionListener){
        get(URLs.unlockThroughLevel, unLockChuanguanRequest, transactionListener);
    }
}
