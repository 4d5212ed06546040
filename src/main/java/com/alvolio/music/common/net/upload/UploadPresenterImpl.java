/*
 * Presenter that turns view requests into model uploads and routes results back to the view.
 * iUploadModel is only assigned in initModel, so initModel must run before upload, uploadWithTag
 * or cancleUploadTag. Successful responses are parsed from JSON into UploadPhotoResponse. The
 * untagged path reports failure through hideProgressFailure, and the tagged path through
 * uploadWithTagCallbackError. Each tagged callback carries its tag back, so the view can tell
 * concurrent uploads apart.
 */
package com.alvolio.music.common.net.upload;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.interfaces.IUploadModel;
import com.alvolio.music.interfaces.IUploadPresenter;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.JsonUtils;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;

/**
 * 上传presenter
 */

public class UploadPresenterImpl extends BasePresenter<IUploadView> implements IUploadPresenter {

    private IUploadModel iUploadModel;

    public UploadPresenterImpl(IUploadView iUploadView) {
        super(iUploadView);
    }

    @Override
    public void initModel() {
        iUploadModel = new UploadModelImpl();
    }

    @Override
    public void upload(File file, ProgressListener progressListener) {
        iUploadModel.upload(file, progressListener, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                MyLogUtil.e(result);
                mView.uploadCallback(JsonUtils.deserialize(result, UploadPhotoResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                mView.hideProgressFailure("上传失败");
            }
        });
    }

    @Override
    public void uploadWithTag(File file, ProgressListener progressListener, Object tag) {
        // The two-argument callbacks are overridden and call super first, so any base-class
        // handling of the tag runs before the view is notified.
        iUploadModel.uploadWithTag(file, progressListener, new TransactionListener() {
            @Override
            public void onSuccess(String result, Object tag) {
                super.onSuccess(result, tag);
                mView.uploadWithTagCallback(JsonUtils.deserialize(result, UploadPhotoResponse.class), tag);
            }

            @Override
            public void onFailure(NetWorkException e, Object tag) {
                super.onFailure(e, tag);
                mView.uploadWithTagCallbackError(tag);
            }
        }, tag);
    }

    @Override
    public void cancleUploadTag(OkHttpNetCenter.OnTagCalcelListener onTagCalcelListener, Object tag) {
        iUploadModel.cancleTag(onTagCalcelListener, tag);
    }
}
