/*
 * Contract for fetching the eye color power bill; EyeColorPowerBillModelImpl implements it with
 * URLs.eyeColorPowerBill.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.request.GetEyeColorPowerBillRequest;

public interface IEyeColorPowerBillModel {
    void getEyeColorPowerBill(GetEyeColorPowerBillRequest request, TransactionListener transactionListener);
}
