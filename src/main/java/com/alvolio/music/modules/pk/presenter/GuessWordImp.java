/*
 * Implements GuessWordPresenter. getAnswerOptionList passes a GetAnswerOptionRequest to the
 * model's getGuessWorkList and, on success, gives the view a GetAnswerOptionResponse parsed with
 * JsonUtils.deserialize. The model is a GuessWordModelImp assigned in initModel and held through
 * the GuessWordModel interface, so no request can be sent before initModel runs.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GuessWordModel;
import com.alvolio.music.modules.pk.model.GuessWordModelImp;
import com.alvolio.music.modules.pk.view.IGuessWordView;
import com.alvolio.music.modules.pk.vo.GetAnswerOptionRequest;
import com.alvolio.music.modules.pk.vo.GetAnswerOptionResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 
 * 描述：猜词游戏题目presenter
 */
public class GuessWordImp extends BasePresenter<IGuessWordView> implements GuessWordPresenter{
    GuessWordModel guessWordModel;

    public GuessWordImp(IGuessWordView mView) {
	// The parameter shadows the inherited mView only inside this constructor. The listener below
	// reads the inherited field.
	super(mView);
    }

    @Override
    public void initModel() {
	guessWordModel=new GuessWordModelImp();
    }

	@Override
	public void getAnswerOptionList(GetAnswerOptionRequest getAnswerOptionRequest) {
		guessWordModel.getGuessWorkList(getAnswerOptionRequest, new TransactionListener() {
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				mView.getGuessWordCallBack(JsonUtils.deserialize(data, GetAnswerOptionResponse.class));
			}

			@Override
			public void onFailure(NetWorkException ne) {
				// The failure goes only to the base listener handling, and no IGuessWordView
				// method is called here.
				super.onFailure(ne);
			}
		});
	}


}
