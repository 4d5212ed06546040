/*
 * Callback contract for student archive info: success receives StudentArchiversInfoResponse, and
 * the error callback signals failure without any payload.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.archive.vo.StudentArchiversInfoResponse;

/**
 * @功能描述 : 获取学生新档案
 */

public interface GetStudentArchivesView extends IBaseView {
    void getStudentArchivesCallBack(StudentArchiversInfoResponse response);

    void getStudentArchivesCallBackError();
}
