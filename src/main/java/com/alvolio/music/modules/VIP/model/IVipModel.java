/*
 * Declares the call that loads the VIP package list and reports the result through the given
 * TransactionListener.
 */
package com.alvolio.music.modules.VIP.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.VIP.vo.request.LoadVipPackageRequest;

public interface IVipModel {
    void loadVipPackage(LoadVipPackageRequest request, TransactionListener transactionListener);
}
