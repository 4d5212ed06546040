/*
 * Loads one specified exam paper through PracticeSpecifiedModelImpl and passes the view a
 * LoadSpecifiedPracticeResponse parsed from the reply. It uses the same loadPracticeCallback as
 * PracticePresenterImpl. The listener overrides only onSuccess, so a failed call triggers no view
 * method from this class.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.model.IPracticeSpecifiedModel;
import com.alvolio.music.modules.practice.model.PracticeSpecifiedModelImpl;
import com.alvolio.music.modules.practice.view.IPracticeView;
import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeRequest;
import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeResponse;
import com.alvolio.music.utils.JsonUtils;

public class PracticeSepecifiedPresenterImpl extends BasePresenter<IPracticeView> implements IPracticeSepecifiedPresenter {

	private IPracticeSpecifiedModel iPracticeSpecifiedModel;

	public PracticeSepecifiedPresenterImpl(IPracticeView view) {
		super(view);
	}

	@Override
	public void loadSpecifiedPractice(LoadSpecifiedPracticeRequest loadSpecifiedPracticeRequest) {
		// The model field is assigned only in initModel, further down, so initModel must run
		// before loadSpecifiedPractice.
		iPracticeSpecifiedModel.loadSpecifiedPractice(loadSpecifiedPracticeRequest, new TransactionListener(mView) {
			
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				mView.loadPracticeCallback(JsonUtils.deserialize(data, LoadSpecifiedPracticeResponse.class));
			}
		});
	}

	@Override
	public void initModel() {
		iPracticeSpecifiedModel = new PracticeSpecifiedModelImpl(mView);
	}

}
