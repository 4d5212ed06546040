/*
 * Implements IEyeColorPowerBillModel by forwarding the bill request and listener to the inherited
 * get with URLs.eyeColorPowerBill.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.GetEyeColorPowerBillRequest;

public class EyeColorPowerBillModelImpl extends BaseModel implements IEyeColorPowerBillModel {
    /**
     * Callers that hold the interface type land here; the request is passed on as given, with no
     * checks.
     */
    @Override
    public void getEyeColorPowerBill(GetEyeColorPowerBillRequest request, TransactionListener transactionListener) {
        get(URLs.eyeColorPowerBill, request, transactionListener);
    }
}
