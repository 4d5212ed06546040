/*
 * Submits an appreciation result by passing the request to the inherited get with
 * URLs.uploadAppreciationResult; UploadAppreciationPresenterImpl supplies the listener that
 * receives the reply.
 */
package com.alvolio.music.modules.eBook.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.eBook.vo.UploadAppreciationRequest;

public class UploadAppreciationModelImpl extends BaseModel {
    public void uploadAppreciation(UploadAppreciationRequest request, TransactionListener listener) {
        get(URLs.uploadAppreciationResult, request, listener);
    }
}
