/*
 * Callback contract for supporting an archive, passing the support response on success and nothing
 * on the error path.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.archive.vo.SupportArchivesResponse;

public interface SupportArchivesView extends IBaseView {
    void supportArchivesCallBack(SupportArchivesResponse response);
    void supportArchivesCallBackError();
}
