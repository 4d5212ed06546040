/*
 * Drives the task-list view. initModel creates the model behind the IMyHomeWorkModel interface,
 * and getMyTask sends the request. The listener, built with mView, parses a successful reply into
 * GetMyTaskResponse for getMyTaskCallback and calls getMyTaskErrorCallback on failure.
 */
package com.alvolio.music.modules.myHomeWork.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myHomeWork.model.IMyHomeWorkModel;
import com.alvolio.music.modules.myHomeWork.model.MyHomeWorkModelImpl;
import com.alvolio.music.modules.myHomeWork.view.IMyHomeWorkView;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;
import com.alvolio.music.utils.JsonUtils;

public class MyHomeWorkPresenterImpl extends BasePresenter<IMyHomeWorkView> implements IMyHomeWorkPresenter {
  /**
   * Typed as the interface, so another IMyHomeWorkModel can be swapped in here; it is null until
   * initModel.
   */
  private IMyHomeWorkModel iMyHomeWorkModel;

  public MyHomeWorkPresenterImpl(IMyHomeWorkView view) {
    super(view);
  }

  @Override public void initModel() {
    iMyHomeWorkModel = new MyHomeWorkModelImpl();
  }

  @Override public void getMyTask(GetMyTaskRequest getMyTaskRequest) {
    // The listener gets mView in its constructor, unlike the growth presenters, which use the
    // no-argument form.
    iMyHomeWorkModel.getMyTask(getMyTaskRequest, new TransactionListener(mView) {
      @Override public void onSuccess(String data) {
        // The superclass handling runs before the view callback.
        super.onSuccess(data);
        mView.getMyTaskCallback(
            JsonUtils.deserialize(data, GetMyTaskResponse.class));
      }

      @Override public void onFailure(NetWorkException e) {
        super.onFailure(e);
        // The exception is not passed on; the view only receives an error notice.
        mView.getMyTaskErrorCallback();
      }
    });
  }
}
