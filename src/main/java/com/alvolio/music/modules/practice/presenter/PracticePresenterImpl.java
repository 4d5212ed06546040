/*
 * Loads the practice list through PracticeModelImpl and gives the view a
 * LoadSpecifiedPracticeResponse parsed from the reply. PracticeSepecifiedPresenterImpl uses the
 * same type and the same view callback, so one IPracticeView can serve both. Only success is
 * handled here: with no onFailure override, a failure reaches no view method from this class.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.model.IPracticeModel;
import com.alvolio.music.modules.practice.model.PracticeModelImpl;
import com.alvolio.music.modules.practice.view.IPracticeView;
import com.alvolio.music.modules.practice.vo.request.LoadPracticesRequest;
import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeResponse;
import com.alvolio.music.utils.JsonUtils;

public class PracticePresenterImpl extends BasePresenter<IPracticeView> implements IPracticePresenter {

	private IPracticeModel iPracticeModel;

	public PracticePresenterImpl(IPracticeView view) {
		super(view);
	}

	@Override
	public void initModel() {
		// The model is given the view when it is created; loadPractices requires this to have run
		// first.
		iPracticeModel = new PracticeModelImpl(mView);
	}

	@Override
	public void loadPractices(LoadPracticesRequest loadPracticesRequest) {
		iPracticeModel.loadPractices(loadPracticesRequest, new TransactionListener(mView) {
			
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				mView.loadPracticeCallback(JsonUtils.deserialize(data, LoadSpecifiedPracticeResponse.class));
			}
		});
	}

}
