/*
 * View callbacks for a compatible student account call: the response on success, or an
 * argument-free error signal.
 */
package com.alvolio.music.modules.login.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.login.vo.response.CompatibleStudentAccountResponse;

public interface CompatibleStudentAccountView extends IBaseView {
    void compatibleStudentAccount(CompatibleStudentAccountResponse response);
    void compatibleStudentAccountError();
}
