/*
 * Success passes the parsed QaDataResponse; the error callback takes no arguments, so failures
 * carry no detail.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.QaDataResponse;

/**
 * @description <p>获取问答数据</p>
 */
public interface IGetQaDataView extends IBaseView {

    void getQaDataCallBack(QaDataResponse qaDataResponse);

    void getQaDataError();
}
