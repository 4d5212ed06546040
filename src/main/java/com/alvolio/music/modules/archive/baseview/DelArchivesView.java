/*
 * Callback contract for deleting an archive: success receives the delete response, the error
 * callback takes no arguments.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.archive.vo.DelArchivesResponse;

public interface DelArchivesView extends IBaseView {
    void delArchivesCallBack(DelArchivesResponse response);
    void delArchivesError();
}
