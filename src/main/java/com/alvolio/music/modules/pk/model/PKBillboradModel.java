/*
 * Contract for loading the PK billboard list; PKBillboradModelImp implements it.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.GetPKBillboradRequest;

public interface PKBillboradModel {

    void getPKBillboradList(GetPKBillboradRequest getPKBillboradRequest, TransactionListener transactionListener);

}
