/*
 * Asks CreateExamModelImpl to create a self-made exam and reports the outcome to CreatExamView. A
 * success calls creatSuccess with a CreatExamResponse parsed from the reply, and a failure calls
 * creatFailure. The model field is set only in initModel, so createExam requires initModel to have
 * run first.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.model.CreateExamModelImpl;
import com.alvolio.music.modules.practice.view.CreatExamView;
import com.alvolio.music.modules.practice.vo.request.CreatExamRequest;
import com.alvolio.music.modules.practice.vo.response.CreatExamResponse;
import com.alvolio.music.utils.JsonUtils;

public class CreatExamPresenterImpl extends BasePresenter<CreatExamView>{
	
	private CreateExamModelImpl mCreateExamModel;
	
	public CreatExamPresenterImpl(CreatExamView view) {
		super(view);
		
	}
	
	public void createExam(CreatExamRequest request){
		mCreateExamModel.createSelfExam(request, new TransactionListener(mView) {
			
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				// Parsing here uses deserializeWithNull, not the deserialize call that the other
				// presenters in this package use.
				mView.creatSuccess(JsonUtils.deserializeWithNull(data, CreatExamResponse.class));
			}
			
			@Override
			public void onFailure(NetWorkException e) {
				super.onFailure(e);
				mView.creatFailure();
			}
		});
	}

	@Override
	public void initModel() {
		mCreateExamModel = new CreateExamModelImpl();
		
	}

}
