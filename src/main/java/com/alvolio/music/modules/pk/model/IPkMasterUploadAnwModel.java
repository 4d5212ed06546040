/*
 * Contract for uploading a PK master answer held in a PkMasterUploadAnwRequest.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.PkMasterUploadAnwRequest;

public interface IPkMasterUploadAnwModel {
    void pkMasterUploadAnw(PkMasterUploadAnwRequest request, TransactionListener transactionListener);
}
