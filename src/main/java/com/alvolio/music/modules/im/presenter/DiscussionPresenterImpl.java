/*
 * Presenter that requests the discussion group list and passes the parsed
 * GetDiscusstionListResponse to the view. On a network failure the same view callback receives
 * null, so the view must treat a null response as the error case.
 */
package com.alvolio.music.modules.im.presenter;

import android.util.Log;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.DiscussionModelImpl;
import com.alvolio.music.modules.im.model.IDiscussionModel;
import com.alvolio.music.modules.im.view.IDiscussionView;
import com.alvolio.music.modules.im.vo.request.GetDiscusstionListRequest;
import com.alvolio.music.modules.im.vo.response.GetDiscusstionListResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Describe: 讨论组
 */
public class DiscussionPresenterImpl extends BasePresenter<IDiscussionView> implements IDiscussionPresenter {
	private IDiscussionModel iDiscussionModel;

	public DiscussionPresenterImpl(IDiscussionView mView) {
		super(mView);
	}

	@Override
	public void initModel() {
		iDiscussionModel = new DiscussionModelImpl();
	}

	@Override
	public void getDiscusstionList(GetDiscusstionListRequest getDiscusstionListRequest) {
		//请求数据
		iDiscussionModel.getDiscusstionList(getDiscusstionListRequest, new TransactionListener(mView) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				mView.getDiscusstionListCallback(JsonUtils.deserialize(s, GetDiscusstionListResponse.class));
			}

			// Overrides onFailure without calling super, so the base failure handling is skipped.
			// The exception is neither logged nor passed on; only a fixed debug message is
			// written.
			@Override
			public void onFailure(NetWorkException nwe) {
				mView.getDiscusstionListCallback(null);
				Log.d("DiscusstionList-showErrorToast", "msg");
			}
		});
	}
}
