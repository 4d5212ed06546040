/*
 * Implements PKBillboradPresenter: getPKBillboradList forwards a GetPKBillboradRequest to the
 * PKBillboradModelImp made in initModel. It gives the IPKBillboradView a GetPKBillboradRespose
 * parsed with deserializeWithNull. The listener is created with the view and, on a
 * NetWorkException, runs only the base failure handling.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.PKBillboradModel;
import com.alvolio.music.modules.pk.model.PKBillboradModelImp;
import com.alvolio.music.modules.pk.view.IPKBillboradView;
import com.alvolio.music.modules.pk.vo.GetPKBillboradRequest;
import com.alvolio.music.modules.pk.vo.GetPKBillboradRespose;
import com.alvolio.music.utils.JsonUtils;

public class PKBillboradImp extends BasePresenter<IPKBillboradView> implements PKBillboradPresenter {

    /**
     * Public, so other code can read or replace the model; it stays null until initModel assigns
     * it, and getPKBillboradList uses whatever instance it holds at call time.
     */
    public PKBillboradModel pkBillboradModel;

    public PKBillboradImp(IPKBillboradView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        pkBillboradModel = new PKBillboradModelImp();
    }

    @Override
    public void getPKBillboradList(GetPKBillboradRequest getPKBillboradRequest) {
        pkBillboradModel.getPKBillboradList(getPKBillboradRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.getPKBillboradCallback(JsonUtils.deserializeWithNull(data, GetPKBillboradRespose.class));
            }

            @Override
            public void onFailure(NetWorkException ne) {
                super.onFailure(ne);
            }
        });
    }
}
