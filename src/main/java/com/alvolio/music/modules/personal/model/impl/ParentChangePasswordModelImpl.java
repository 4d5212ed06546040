/*
 * Submits a parent password change: the request and the caller's listener go straight to the
 * inherited get call with the PARENTCHANGEPASSWORD endpoint constant, so the caller's listener
 * receives whatever result comes back.
 */
package com.alvolio.music.modules.personal.model.impl;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.model.IParentChangePasswordModel;
import com.alvolio.music.modules.personal.request.ParentChangePasswordRequest;

public class ParentChangePasswordModelImpl extends BaseModel implements IParentChangePasswordModel {
    @Override
    public void parentChangePassword(ParentChangePasswordRequest request, TransactionListener listener) {
        get(URLs.P_URLS.PARENTCHANGEPASSWORD, request, listener);
    }
}
