/*
 * Callback contract for labels with two success paths, one for GrowLabelResponse and one for
 * GrowAllLabelResponse, but only one shared error callback.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.archive.vo.GrowAllLabelResponse;
import com.alvolio.music.modules.archive.vo.GrowLabelResponse;

public interface IGetLabelView extends IBaseView {
    void getLabelCallBack(GrowLabelResponse growLabelResponse);
    void getLabelError();
    void getAllLabelCallBack(GrowAllLabelResponse growAllLabelResponse);
}
