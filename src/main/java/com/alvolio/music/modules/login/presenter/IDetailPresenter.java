package com.alvolio.music.modules.login.presenter;

import com.alvolio.music.modules.login.vo.request.PRegistRequest;
import com.alvolio.music.modules.login.vo.request.RegistRequest;

/**
 * Registration contract; done takes a RegistRequest and doneP takes a PRegistRequest.
 */
public interface IDetailPresenter {

    void done(RegistRequest registRequest);

    void doneP(PRegistRequest pRegistRequest);

}
