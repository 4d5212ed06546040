/*
 * Contract for fetching the piano master game bill from a GetPanioMasterGameBillRequest, with
 * results delivered to a listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.request.GetPanioMasterGameBillRequest;

public interface IPanioMasterGameBillModel {
    void getPanioMasterGameBill(GetPanioMasterGameBillRequest request, TransactionListener transactionListener);
}
