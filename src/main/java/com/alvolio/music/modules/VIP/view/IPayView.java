/*
 * Receives from PayPresenterImpl the deserialized results of the two purchase calls, one callback
 * for each kind of purchase.
 */
package com.alvolio.music.modules.VIP.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.VIP.vo.response.BuyPackageResponse;
import com.alvolio.music.modules.VIP.vo.response.BuyVipResponse;

public interface IPayView extends IBaseView {
    void buyPackageCallback(BuyPackageResponse buyPackageResponse);

    void buyVipCallback(BuyVipResponse buyVipResponse);
}
