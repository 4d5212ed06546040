/*
 * Callbacks through which an appreciation list response, or a failure, reaches the screen.
 */
package com.alvolio.music.modules.eBook.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.eBook.vo.GetAppreciationResponse;

public interface GetAppreciationView extends IBaseView{
    void GetAppreciationCallBack(GetAppreciationResponse response);

    void GetAppreciationError();
}
