/*
 * Callbacks through which an appreciation upload response, or a failure, reaches the screen.
 */
package com.alvolio.music.modules.eBook.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.eBook.vo.UpoladAppreciationResponse;

public interface UploadAppreciationView extends IBaseView{
    void uploadAppreciationCallBack(UpoladAppreciationResponse response);

    void uploadAppreciationError();
}
