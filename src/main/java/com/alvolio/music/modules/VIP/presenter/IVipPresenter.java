/*
 * Declares the action that starts loading the VIP package list.
 */
package com.alvolio.music.modules.VIP.presenter;

import com.alvolio.music.modules.VIP.vo.request.LoadVipPackageRequest;

public interface IVipPresenter {
    void loadVipPackage(LoadVipPackageRequest request);
}
