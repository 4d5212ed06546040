/*
 * Loads the VIP package list by sending the request as a GET to URLs.VIPPACKAGE through BaseModel,
 * which is built without a view.
 */
package com.alvolio.music.modules.VIP.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.VIP.vo.request.LoadVipPackageRequest;

public class VipModelImpl extends BaseModel implements IVipModel {
    public VipModelImpl() {
    }

    @Override
    public void loadVipPackage(LoadVipPackageRequest request, TransactionListener transactionListener) {
        get(URLs.VIPPACKAGE, request, transactionListener);
    }
}
