/*
 * Sends a voice-check request as a GET to the CHECKVOICE endpoint, passing the reply to the
 * caller's TransactionListener.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.practice.vo.request.CheckVoiceRequest;

public class CheckVoiceModelImpl extends BaseModel{

    /**
     * Returns at once; the result arrives only through the listener callback.
     */
    public void checkVoice(CheckVoiceRequest checkVoiceRequest, TransactionListener transactionListener) {
        get(URLs.CHECKVOICE, checkVoiceRequest, transactionListener);
    }
}
