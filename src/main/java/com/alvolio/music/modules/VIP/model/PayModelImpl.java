/*
 * Sends the two purchase requests as GET calls through BaseModel. Package purchases go to
 * URLs.BUYPACKAGE and VIP purchases to URLs.BUY_VIP, and results reach the caller's listener
 * unchanged.
 */
package com.alvolio.music.modules.VIP.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.VIP.vo.request.BuyPackageRequest;
import com.alvolio.music.modules.VIP.vo.request.BuyVipRequest;

public class PayModelImpl extends BaseModel implements IPayModel {
    /**
     * The view is handed to BaseModel here, while VipModelImpl uses BaseModel's no-argument
     * constructor.
     */
    public PayModelImpl(IBaseView mView) {
        super(mView);
    }

    @Override
    public void buyPackage(BuyPackageRequest request, TransactionListener transactionListener) {
        get(URLs.BUYPACKAGE, request, transactionListener);
    }

    @Override
    public void bugVip(BuyVipRequest request, TransactionListener transactionListener) {
        get(URLs.BUY_VIP, request, transactionListener);
    }
}
