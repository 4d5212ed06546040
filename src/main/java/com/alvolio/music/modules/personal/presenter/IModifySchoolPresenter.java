/*
 * Contract for loading schools that match a SchoolRequest, implemented by
 * ModifySchoolPresenterImpl.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.modules.personal.vo.request.SchoolRequest;

public interface IModifySchoolPresenter {

    void loadSchoolByCondition(SchoolRequest request);
}
