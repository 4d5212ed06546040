/*
 * Callback contract that delivers NewStudentArchivesResponse on success, with an error callback
 * that takes no arguments.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.archive.vo.NewStudentArchivesResponse;

public interface GetNewArchivesView extends IBaseView {
    void getArchivesCallBack(NewStudentArchivesResponse response);
    void getArchivesCallBackError();
}
