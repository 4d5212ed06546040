/*
 * Discussion-member presenter that forwards queries to a model built in initModel, which must run
 * before either load method. Text search is asynchronous through mHandler, while the full-member
 * load returns its list directly.
 */
package com.alvolio.music.modules.im.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.model.AllDisMemberModelImpl;
import com.alvolio.music.modules.im.model.IAllDisMemberModel;
import com.alvolio.music.modules.im.view.IAllDisMemberView;

import java.util.List;

public class AllDisMemberPresenterImpl extends BasePresenter<IAllDisMemberView> implements IAllDisMemberPresenter {

    private IAllDisMemberModel iAllDisMemberModel;

    public AllDisMemberPresenterImpl(IAllDisMemberView mView) {
        super(mView);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter;
     * only what equal to 1 reaches the view, and any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mView.loadDisMemberByTextCallback((List<DiscussionMemberBean>) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void loadDisMemberByText(int discussionID, String search) {
        iAllDisMemberModel.loadDisMemberByText(discussionID,search,mHandler);
    }

    @Override
    public List<DiscussionMemberBean> loadAllDisMember(int discussionID) {
        return iAllDisMemberModel.loadAllDisMember(discussionID);
    }

    @Override
    public void initModel() {
        // The view must itself be a Context, such as an Activity, or this cast throws
        // ClassCastException.
        iAllDisMemberModel = new AllDisMemberModelImpl((Context) mView);
    }

}
