/*
 * Implements IGuessWordTreePresenter: playWOrdGame forwards a PlayWordGameRequest to the
 * IGuessWordTreeModel created in initModel, whose method is spelled playWordGame. The anonymous
 * listener, built with the view, parses success data into a PlayWordGameResponse with
 * JsonUtils.deserialize and passes it to playWordGameCallback.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GuessWordTreeModelImpl;
import com.alvolio.music.modules.pk.model.IGuessWordTreeModel;
import com.alvolio.music.modules.pk.view.IPlayWordGameView;
import com.alvolio.music.modules.pk.vo.request.PlayWordGameRequest;
import com.alvolio.music.modules.pk.vo.response.PlayWordGameResponse;
import com.alvolio.music.utils.JsonUtils;

public class GuessWordTreePresenterImpl extends BasePresenter<IPlayWordGameView> implements
	IGuessWordTreePresenter {
    /**
     * Null until initModel assigns a GuessWordTreeModelImpl, and playWOrdGame uses it directly.
     */
    private IGuessWordTreeModel  iGuessWordTreeModel;
    public GuessWordTreePresenterImpl(IPlayWordGameView tempView) {
	super(tempView);
    }

    @Override
    public void initModel() {
	iGuessWordTreeModel=new GuessWordTreeModelImpl();	
    }


    @Override
    public void playWOrdGame(PlayWordGameRequest playWordGameRequest) {
	iGuessWordTreeModel.playWordGame(playWordGameRequest, new TransactionListener(mView) {
	    @Override
	    public void onSuccess(String data) {
		super.onSuccess(data);
		mView.playWordGameCallback(JsonUtils.deserialize(data, PlayWordGameResponse.class));
	    }

	    @Override
	    public void onFailure(NetWorkException se) {
		// Failures stop at the base listener handling, and the view gets no callback.
		super.onFailure(se);
	    }
	});
    }

}
