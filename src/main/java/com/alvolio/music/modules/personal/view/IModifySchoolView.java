/*
 * Single callback receiving the loaded SchoolResponse; no error callback is declared.
 */
package com.alvolio.music.modules.personal.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.SchoolResponse;

public interface IModifySchoolView extends IBaseView {

    void loadSchoolCallback(SchoolResponse mResponse);
}
