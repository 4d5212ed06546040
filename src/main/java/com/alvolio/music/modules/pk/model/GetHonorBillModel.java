/*
 * Fetches the game honor list; no request object is sent, only URLs.getGameHonorList and the
 * listener go to get.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;

public class GetHonorBillModel extends BaseModel {

    public void getHonorBill(TransactionListener transactionListener){
        get(URLs.getGameHonorList,transactionListener);
    }
}
