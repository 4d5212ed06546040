/*
 * Fetches analysis bill data: getAnalysisBillData hands its request and the caller's listener to
 * the inherited get, targeting URLs.QUESTIONRANK.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.GetAnalysisBillRequest;

public class AnalysisBillModelImp extends BaseModel {
    /**
     * Returns nothing, so any result must reach the caller through the listener.
     */
    public void getAnalysisBillData(GetAnalysisBillRequest request,TransactionListener transactionListener){
        get(URLs.QUESTIONRANK,request,transactionListener);
    }
}
