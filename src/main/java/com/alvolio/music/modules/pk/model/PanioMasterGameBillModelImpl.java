/*
 * Requests the piano master game ranking by handing the request and listener to the inherited get
 * helper with the getPianoRanking endpoint.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetPanioMasterGameBillRequest;

public class PanioMasterGameBillModelImpl extends BaseModel implements IPanioMasterGameBillModel{

    /**
     * Nothing is checked here: the request goes out as given, and the reply reaches only the
     * listener.
     */
    @Override
    public void getPanioMasterGameBill(GetPanioMasterGameBillRequest getPanioMasterGameBillRequest, TransactionListener transactionListener) {
        get(URLs.getPianoRanking, getPanioMasterGameBillRequest, transactionListener);
    }
}
