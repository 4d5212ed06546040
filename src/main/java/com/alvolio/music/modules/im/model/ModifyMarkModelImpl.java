/*
 * Sends a ModifyMarkRequest as a GET request to the SETFRIENDMARKNAME endpoint and hands the
 * outcome to the caller's listener.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.base.IBaseView;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.request.ModifyMarkRequest;

public class ModifyMarkModelImpl extends BaseModel implements IModifyMarkModel{

    /**
     * The view is passed on to BaseModel, so this model can only be built with one.
     */
    public ModifyMarkModelImpl(IBaseView mBaseView) {
        super(mBaseView);
    }

    @Override
    public void modifyMark(ModifyMarkRequest modifyMarkRequest, TransactionListener listener) {
        get(URLs.SETFRIENDMARKNAME, modifyMarkRequest, listener);
    }
}
