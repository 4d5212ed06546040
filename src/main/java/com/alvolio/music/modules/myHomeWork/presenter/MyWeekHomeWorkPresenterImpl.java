/*
 * Drives the weekly task view in the same way as the full task list. initModel creates the
 * concrete weekly model, and getMyWeekTask sends the week request. A listener built with mView
 * parses success replies into GetMyTaskResponse, the same type used for the full list, and reports
 * failures through getMyWeekTaskErrorCallback.
 */
package com.alvolio.music.modules.myHomeWork.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myHomeWork.model.MyWeekHomeWorkModelImpl;
import com.alvolio.music.modules.myHomeWork.view.IMyWeekHomeWorkView;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyWeekTaskRequest;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 我的作业 【本周】 界面
 */
public class MyWeekHomeWorkPresenterImpl extends BasePresenter<IMyWeekHomeWorkView> {
  /**
   * This holds the weekly model, and it is null until initModel() runs.
   */
  private MyWeekHomeWorkModelImpl iMyWeekHomeWorkModel;

  public MyWeekHomeWorkPresenterImpl(IMyWeekHomeWorkView view) {
    super(view);
  }

  @Override public void initModel() {
    iMyWeekHomeWorkModel = new MyWeekHomeWorkModelImpl();
  }

  /**
   * Calling this before initModel fails on the null model field.
   */
  public void getMyWeekTask(GetMyWeekTaskRequest getMyTaskRequest) {
    iMyWeekHomeWorkModel.getMyWeekTask(getMyTaskRequest, new TransactionListener(mView) {
      @Override public void onSuccess(String data) {
        // The base listener handling runs first, then the parsed response reaches the view.
        super.onSuccess(data);
        mView.getMyWeekTaskCallback(
            JsonUtils.deserialize(data, GetMyTaskResponse.class));
      }

      @Override public void onFailure(NetWorkException e) {
        super.onFailure(e);
        // No error details reach the view, only the callback.
        mView.getMyWeekTaskErrorCallback();
      }
    });
  }
}
