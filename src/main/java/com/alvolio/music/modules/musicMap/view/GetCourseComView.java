/*
 * Callbacks the course application presenter uses to report success or failure.
 */
package com.alvolio.music.modules.musicMap.view;

import com.alvolio.music.base.IBaseView;

public interface GetCourseComView extends IBaseView {
    void applyCourseCallBack();

    void applyCourseError();
}
