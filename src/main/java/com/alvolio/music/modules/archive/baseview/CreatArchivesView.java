/*
 * Callback contract for creating an archive, reporting success with the shared base response type
 * or a bare failure.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.base.IBaseView;

public interface CreatArchivesView extends IBaseView {
    void creatSuccess(CallbackBaseResponse response);
    void creatFailure();
}
