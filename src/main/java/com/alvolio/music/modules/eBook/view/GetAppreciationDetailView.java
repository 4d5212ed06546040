/*
 * Callbacks through which an appreciation detail response, or a failure, reaches the screen.
 */
package com.alvolio.music.modules.eBook.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.eBook.vo.GetAppreciationkResponse;

public interface GetAppreciationDetailView extends IBaseView{
    void GetAppreciationDetailCallBack(GetAppreciationkResponse response);

    void GetAppreciationDetailError();
}
