/*
 * Receives from VipPresenterImpl the deserialized VIP package list once loading succeeds.
 */
package com.alvolio.music.modules.VIP.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.VIP.vo.response.LoadVipPackageResponse;

public interface IVipView extends IBaseView {
    void loadVipPackageCallback(LoadVipPackageResponse loadVipPackageResponse);
}
