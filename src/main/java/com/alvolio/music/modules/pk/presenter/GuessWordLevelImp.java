/*
 * Fetches an option list: getAnswerOptionList sends a GetOptionRequest through a
 * GuessWordLevelModelImp. It answers the GuessWordView with either a GetOptionResponse from
 * deserializeWithNull or a call to getOptionError. The model field is filled by initModel, which
 * is declared after the method but still has to be called before it. Until then guessWordModel is
 * null.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GuessWordLevelModelImp;
import com.alvolio.music.modules.pk.view.GuessWordView;
import com.alvolio.music.modules.pk.vo.GetOptionRequest;
import com.alvolio.music.modules.pk.vo.GetOptionResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 
 * 描述：猜词关卡选项列表Presenter
 */
public class GuessWordLevelImp extends BasePresenter<GuessWordView> {
    GuessWordLevelModelImp guessWordModel;

    public GuessWordLevelImp(GuessWordView mView) {
        super(mView);
    }

    public void getAnswerOptionList(GetOptionRequest getOptionRequest) {
        // Unlike GuessWordImp, this listener receives the view in its constructor and reports
        // failures to the view through getOptionError.
        guessWordModel.getGuessWorkList(getOptionRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.getOptionCallback(JsonUtils.deserializeWithNull(data, GetOptionResponse.class));
            }

            @Override
            public void onFailure(NetWorkException ne) {
                super.onFailure(ne);
                mView.getOptionError();
            }
        });
    }

    @Override
    public void initModel() {
        guessWordModel = new GuessWordLevelModelImp();
    }


}
