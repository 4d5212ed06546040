/*
 * Contract for fetching PK billboard dialog data from a GetPKBillboardDialogRequest.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.GetPKBillboardDialogRequest;

public interface PKDialogModel {


    void getPKData(GetPKBillboardDialogRequest request, TransactionListener transactionListener);
}
