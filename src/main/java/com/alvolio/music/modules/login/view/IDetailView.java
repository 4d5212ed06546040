package com.alvolio.music.modules.login.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.login.vo.response.PRegistResponse;
import com.alvolio.music.modules.login.vo.response.RegistResponse;

/**
 * View callbacks for finishing registration; the two doneCallback overloads are told apart by the
 * static type of the response passed in.
 */
public interface IDetailView extends IBaseView {
    void doneCallback(RegistResponse response);
    void doneCallback(PRegistResponse response);
}
