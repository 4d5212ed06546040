/*
 * Callback contract for loading archive labels; the success method gets the response bean, while
 * the error method carries no detail.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.archive.vo.ArchivesLabelResponse;

public interface ArchivesLabelView extends IBaseView {
    void getArchivesLabelCallBack(ArchivesLabelResponse bean);
    void getArchivesLabelCallBackError();
}
