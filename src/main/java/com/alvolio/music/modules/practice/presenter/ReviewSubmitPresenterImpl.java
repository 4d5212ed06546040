/*
 * Submits a review through ReviewSubmitModelImpl and reports to IReviewSubmitView with either a
 * ReviewResponse parsed from the reply or reviewSubmitError on failure. The listener is created
 * without the view, and each super call runs before the matching view callback.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.model.ReviewSubmitModelImpl;
import com.alvolio.music.modules.practice.view.IReviewSubmitView;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;
import com.alvolio.music.modules.practice.vo.response.ReviewResponse;
import com.alvolio.music.utils.JsonUtils;

public class ReviewSubmitPresenterImpl extends BasePresenter<IReviewSubmitView>{

	private ReviewSubmitModelImpl submitModel;

	public ReviewSubmitPresenterImpl(IReviewSubmitView view) {
		super(view);
	}

	@Override
	public void initModel() {
		submitModel = new ReviewSubmitModelImpl();
	}
	
	public void reviewSubmit(ReviewRequest reviewRequest){
		// submitModel exists only after initModel has run, so reviewSubmit must not be called
		// before it.
		submitModel.reviewSubmit(reviewRequest, new TransactionListener() {
			
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				mView.reviewSubmitCallback(JsonUtils.deserialize(data, ReviewResponse.class));
			}
			
			@Override
			public void onFailure(NetWorkException e) {
				super.onFailure(e);
				mView.reviewSubmitError();
			}
		});
	}

}
