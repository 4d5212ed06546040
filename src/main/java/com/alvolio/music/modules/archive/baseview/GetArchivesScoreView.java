/*
 * Callback contract for archive scores; its success method has the same name as GetArchivesView's
 * but takes the score response type instead.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.archive.vo.StudentArchivesScoreResponse;

public interface GetArchivesScoreView extends IBaseView {
    void getArchivesCallBack(StudentArchivesScoreResponse response);
    void getArchivesCallBackError();
}
