/*
 * Connects a VIP view to VipModelImpl. loadVipPackage asks the model for the package list and
 * passes the deserialized LoadVipPackageResponse to the view. iVipModel is assigned only in
 * initModel, which must have run before a load.
 */
package com.alvolio.music.modules.VIP.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.VIP.model.IVipModel;
import com.alvolio.music.modules.VIP.model.VipModelImpl;
import com.alvolio.music.modules.VIP.view.IVipView;
import com.alvolio.music.modules.VIP.vo.request.LoadVipPackageRequest;
import com.alvolio.music.modules.VIP.vo.response.LoadVipPackageResponse;
import com.alvolio.music.utils.JsonUtils;

public class VipPresenterImpl extends BasePresenter<IVipView> implements IVipPresenter {
    private IVipModel iVipModel;

    public VipPresenterImpl(IVipView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iVipModel = new VipModelImpl();
    }

    @Override
    public void loadVipPackage(LoadVipPackageRequest request) {
        // This listener is built without the view, and onSuccess goes straight to the view
        // callback without calling TransactionListener's own success handling.
        iVipModel.loadVipPackage(null, new TransactionListener() {
            @Override
            public void onSuccess(String response) {
                mView.loadVipPackageCallback(JsonUtils.deserialize(response, LoadVipPackageResponse.class));
            }
        });
    }
}
