/*
 * Declares the two purchase actions that a pay screen asks its presenter to start, one for each
 * request type.
 */
package com.alvolio.music.modules.VIP.presenter;

import com.alvolio.music.modules.VIP.vo.request.BuyPackageRequest;
import com.alvolio.music.modules.VIP.vo.request.BuyVipRequest;

public interface IPayPresenter {
    void buyPackage(BuyPackageRequest request);

    void bugVip(BuyVipRequest request);
}
