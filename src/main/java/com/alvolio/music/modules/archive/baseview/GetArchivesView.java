/*
 * Callback contract for fetching student archives, delivering the archive response on success or
 * an argument-free error call.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.archive.vo.StudentArchivesResponse;

public interface GetArchivesView extends IBaseView {
    void getArchivesCallBack(StudentArchivesResponse response);
    void getArchivesCallBackError();
}
