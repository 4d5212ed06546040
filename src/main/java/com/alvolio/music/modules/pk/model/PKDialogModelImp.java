/*
 * Fetches the data for a PK dialog and passes the server reply to the caller's listener; the type
 * fixed at construction picks both the endpoint and the shape of the request.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.GetPKBillboardDialogRequest;
import com.alvolio.music.modules.pk.vo.GetjiexiRequest;

public class PKDialogModelImp extends BaseModel implements PKDialogModel {

    /**
     * Chooses the branch in getPKData: 1 sends the dialog request to ROOMPK and 2 sends a
     * question-ranking request, while any other value sends nothing and leaves the listener
     * uncalled.
     */
    int type;

    public PKDialogModelImp(int type) {
        this.type = type;
    }

    @Override
    public void getPKData(GetPKBillboardDialogRequest pkBillboardDialogRequest, TransactionListener transactionListener) {
        if (type == 1) {
            get(URLs.ROOMPK, pkBillboardDialogRequest, transactionListener);
        }else if (type == 2) {//解析对决
            GetjiexiRequest request = new GetjiexiRequest();
            // Only gid carries over, copied into qid, so no other field of the dialog request
            // reaches the ranking endpoint.
            request.qid = pkBillboardDialogRequest.gid;
            get(URLs.JIEXI_QUESTIONRANK, request, transactionListener);
        }
    }
}
