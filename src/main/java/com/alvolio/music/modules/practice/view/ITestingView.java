/*
 * Callbacks that TestingPresenterImpl uses to deliver bookmark, wrong-question deletion,
 * single-test result and upload replies to the screen.
 */
package com.alvolio.music.modules.practice.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.myLibrary.vo.response.SingleTestResultResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.modules.practice.vo.response.CollectionResponse;
import com.alvolio.music.modules.practice.vo.response.DelErrorQuestionResponse;

/**
 * 练测模块分层
 * View --- 第一层 生命周期+更新UI
 */

public interface ITestingView extends IBaseView {

    void questionCollectionCallback(CollectionResponse response);

    void questionCancleCollectionCallback(CollectionResponse response);

    void delErrorQuestionCallback(DelErrorQuestionResponse response);

    void singleTestResultCallback(SingleTestResultResponse response);

    void singleTestResultError();

    /**
     * The tag is the one the upload listener received, passed on unchanged so the screen can tell
     * uploads apart; the error callback below carries it too.
     */
    void lastUpload(UploadPhotoResponse response, Object tag);

    void lastUploadErrorCallback(Object tag);
}
