/*
 * Presenter that creates or edits a discussion group and adds or removes its members. Each request
 * goes to the model together with a listener that is given the view. On success, the reply JSON is
 * deserialized into the matching response type and passed to exactly one view callback. No
 * onFailure override exists here, so failures get only the listener's own handling. The model is
 * built in initModel, which must run before any request method.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.CreateOrSetDiscussionModelImpl;
import com.alvolio.music.modules.im.model.ICreateOrSetDiscussionModel;
import com.alvolio.music.modules.im.view.ICreateDiscussionView;
import com.alvolio.music.modules.im.vo.request.AddDiscussionUserRequest;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.DiscussionRequest;
import com.alvolio.music.modules.im.vo.response.AddDiscussionUserResponse;
import com.alvolio.music.modules.im.vo.response.DeleteAndExitDisResponse;
import com.alvolio.music.modules.im.vo.response.DiscussionResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Describe: 创建和编辑讨论组
 */
public class CreateOrSetDiscussionPresenterImpl extends BasePresenter<ICreateDiscussionView> implements ICreateOrSetDiscussionPresenter {
  /**
   * Null until initModel assigns it, and every request method dereferences it.
   */
  private ICreateOrSetDiscussionModel iCreateOrSetDiscussionModel;

  public CreateOrSetDiscussionPresenterImpl(ICreateDiscussionView mView) {
    super(mView);
  }

  @Override
  public void createOrSetDiscussion(DiscussionRequest discussionRequest) {
    iCreateOrSetDiscussionModel.createOrSetDiscussion(discussionRequest,new TransactionListener(mView){
      @Override
      public void onSuccess(String s) {
        // The base listener's success handling runs first, before the reply is parsed and handed
        // on.
        super.onSuccess(s);
        // Parses the raw JSON into DiscussionResponse and delivers it in one step. The same
        // callback serves both creating and editing.
        mView.createDiscussionCallback(JsonUtils.deserialize(s,DiscussionResponse.class));
      }
    });
  }

  /**
   * 添加讨论组成员
   * @param addDiscussionUserRequest
   */
  @Override
  public void addDiscussionUser(AddDiscussionUserRequest addDiscussionUserRequest) {
    iCreateOrSetDiscussionModel.addDiscussionUser(addDiscussionUserRequest,new TransactionListener(mView){
      @Override
      public void onSuccess(String s) {
        super.onSuccess(s);
        AddDiscussionUserResponse response = JsonUtils.deserialize(s, AddDiscussionUserResponse.class);
        mView.addDiscussionUserCallback(response);
      }

    });
  }

  /**
   * 删除讨论组成员
   */
  @Override
  public void deleteDisMembers(DeleteAndExitDisRequest deleteAndExitDisRequest) {
    // Removing members reuses the leave-group request type DeleteAndExitDisRequest, and the reply
    // is read as DeleteAndExitDisResponse.
    iCreateOrSetDiscussionModel.deleteDisMembers(deleteAndExitDisRequest, new TransactionListener(mView) {

      @Override
      public void onSuccess(String result) {
        super.onSuccess(result);
        DeleteAndExitDisResponse deleteAndExitDisResponse = JsonUtils.deserialize(result, DeleteAndExitDisResponse.class);
        mView.deleteDisMembersCallback(deleteAndExitDisResponse);
      }
    });
  }

  @Override
  public void initModel() {
    // The model is also given the view.
    iCreateOrSetDiscussionModel = new CreateOrSetDiscussionModelImpl(mView);
  }
}
