/*
 * Loads the tests for an electronic textbook through GetEBookTestModelImpl. The view gets either
 * an EBookTestResponse parsed from the reply or an error notice. The model is built in initModel
 * and is given the current view, so getEBookTests requires initModel to have run first. In both
 * callbacks the listener's super call runs before the view callback.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.model.GetEBookTestModelImpl;
import com.alvolio.music.modules.practice.view.IEBookTestView;
import com.alvolio.music.modules.practice.vo.request.GetEBookTestRequest;
import com.alvolio.music.modules.practice.vo.response.EBookTestResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 课本测试presenter
 */
public class EBookTestPresenterImpl extends BasePresenter<IEBookTestView> {

    private GetEBookTestModelImpl testModel;

    public EBookTestPresenterImpl(IEBookTestView view) {
        super(view);
    }

    @Override
    public void initModel() {
        testModel = new GetEBookTestModelImpl(mView);
    }

    public void getEBookTests(GetEBookTestRequest loadPracticesRequest){
        // This listener is built without the view, unlike the listeners in CreatExamPresenterImpl
        // and PracticePresenterImpl.
        testModel.getEBookTests(loadPracticesRequest, new TransactionListener() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.getEBookTest(JsonUtils.deserialize(data,EBookTestResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getEBookTestError();
            }
        });
    }
}
