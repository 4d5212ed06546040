/*
 * Fetches data for a ZipRequest and passes the parsed ZipResponse to the view, or calls
 * getZipError when the network call fails. initModel must create mZipModelImp before getZip is
 * used.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.ZipModelImp;
import com.alvolio.music.modules.im.view.ZipView;
import com.alvolio.music.modules.im.vo.request.ZipRequest;
import com.alvolio.music.modules.im.vo.response.ZipResponse;
import com.alvolio.music.utils.JsonUtils;

public class ZipPresenterImp extends BasePresenter<ZipView> {

    /**
     * This field is package-private and null until initModel runs, so calling getZip earlier
     * throws a NullPointerException.
     */
    ZipModelImp mZipModelImp;
    public ZipPresenterImp(ZipView baseView) {
        super(baseView);
    }

    @Override
    public void initModel() {
        mZipModelImp = new ZipModelImp();
    }

    public void getZip(ZipRequest zipRequest){
        mZipModelImp.getZip(zipRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The reply is parsed with deserializeWithNull, as in the collected-expression
                // presenter, rather than with deserialize.
                mView.getZipCallBack(JsonUtils.deserializeWithNull(data,ZipResponse.class));
            }

            @Override
            public void onFailure(NetWorkException ex) {
                super.onFailure(ex);
                mView.getZipError();
            }
        });
    }

}
