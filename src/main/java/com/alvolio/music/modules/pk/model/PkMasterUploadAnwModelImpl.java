/*
 * Uploads an answer given in a PK master game by sending the request to the uploadPKMasterAnw
 * endpoint through the inherited get helper, and the listener receives the outcome.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.PkMasterUploadAnwRequest;

public class PkMasterUploadAnwModelImpl extends BaseModel implements IPkMasterUploadAnwModel {
    @Override
    public void pkMasterUploadAnw(PkMasterUploadAnwRequest pkMasterUploadAnwRequest, TransactionListener transactionListener) {
        get(URLs.uploadPKMasterAnw, pkMasterUploadAnwRequest, transactionListener);
    }
}
