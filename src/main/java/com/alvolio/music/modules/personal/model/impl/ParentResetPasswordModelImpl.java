/*
 * Submits a parent password reset: the request and the caller's listener go straight to the
 * inherited get call with the PARENTRESETPASSWORD endpoint constant, so the caller's listener
 * receives whatever result comes back.
 */
package com.alvolio.music.modules.personal.model.impl;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.personal.model.IParentResetPasswordModel;
import com.alvolio.music.modules.personal.request.ParentResetPasswordRequest;

public class ParentResetPasswordModelImpl extends BaseModel implements IParentResetPasswordModel {
    @Override
    public void parentResetPassword(ParentResetPasswordRequest request, TransactionListener listener) {
        get(URLs.P_URLS.PARENTRESETPASSWORD, request, listener);
    }
}
