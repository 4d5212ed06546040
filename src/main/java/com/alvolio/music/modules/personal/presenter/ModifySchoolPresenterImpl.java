/*
 * Looks up schools that match a SchoolRequest: the request goes through ModifySchoolModelImpl, and
 * PersonalJsonUtils.readSchoolResponse parses the raw reply, which is passed straight to
 * loadSchoolCallback. initModel must run first to create the model.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.PersonalJsonUtils;
import com.alvolio.music.modules.personal.model.IModifySchoolModel;
import com.alvolio.music.modules.personal.model.ModifySchoolModelImpl;
import com.alvolio.music.modules.personal.view.IModifySchoolView;
import com.alvolio.music.modules.personal.vo.request.SchoolRequest;

public class ModifySchoolPresenterImpl extends BasePresenter<IModifySchoolView> implements IModifySchoolPresenter {
    private IModifySchoolModel iModifySchoolModel;

    public ModifySchoolPresenterImpl(IModifySchoolView iModifySchoolView) {
        super(iModifySchoolView);
    }

    @Override
    public void initModel() {
        iModifySchoolModel = new ModifySchoolModelImpl();
    }

    @Override
    public void loadSchoolByCondition(SchoolRequest request) {
        // The listener is built without the view and overrides only onSuccess, so failures are
        // left to TransactionListener's default and loadSchoolCallback runs only on success.
        iModifySchoolModel.loadSchoolByCondition(request, new TransactionListener() {
            @Override
            public void onSuccess(String json) {
                mView.loadSchoolCallback(PersonalJsonUtils.readSchoolResponse(json));
            }
        });
    }
}
