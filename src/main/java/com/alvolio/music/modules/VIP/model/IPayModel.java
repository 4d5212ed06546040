/*
 * Declares the two purchase calls of the payment model, each of which sends its request and
 * reports the raw result through the given TransactionListener.
 */
package com.alvolio.music.modules.VIP.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.VIP.vo.request.BuyPackageRequest;
import com.alvolio.music.modules.VIP.vo.request.BuyVipRequest;

public interface IPayModel {
    void buyPackage(BuyPackageRequest request, TransactionListener transactionListener);
    void bugVip(BuyVipRequest request, TransactionListener transactionListener);
}
