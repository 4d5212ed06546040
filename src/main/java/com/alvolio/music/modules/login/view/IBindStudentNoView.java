/*
 * Single view callback that is handed the CompatibleStudentNoResponse produced when a student
 * number is bound.
 */
package com.alvolio.music.modules.login.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.login.vo.response.CompatibleStudentNoResponse;

public interface IBindStudentNoView extends IBaseView {
    void bindStudentNoCallBack(CompatibleStudentNoResponse data);
}
