/*
 * Runs message searches, either a plain search or a discussion search, and delivers results
 * through an Android Handler instead of a listener. Both search methods give the model the same
 * mHandler, so results from either search arrive at one callback. Only messages whose what is 1
 * are handled, and their obj is treated as a List.
 */
package com.alvolio.music.modules.im.presenter;

import android.os.Handler;
import android.os.Message;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.modules.im.model.ISearchMessageModel;
import com.alvolio.music.modules.im.model.SearchMessageModelImpl;
import com.alvolio.music.modules.im.view.ISearchMessageView;
import com.alvolio.music.modules.im.vo.request.SearchDiscussionMessageRequest;
import com.alvolio.music.modules.im.vo.request.SearchMessageRequest;
import com.alvolio.music.modules.im.vo.response.SearchMessageResponse;

import java.util.List;

public class SearchMessagePresenterImpl extends BasePresenter<ISearchMessageView> implements ISearchMessagePresenter {
    private ISearchMessageModel iSearchMessageModel;

    public SearchMessagePresenterImpl(ISearchMessageView iSearchMessageView) {
        super(iSearchMessageView);
    }

    @Override
    public void initModel() {
        iSearchMessageModel = new SearchMessageModelImpl();
    }

    @Override
    public void searchMessage(SearchMessageRequest searchMessageRequest) {
        iSearchMessageModel.searchMessage(searchMessageRequest,mHandler);
    }

    @Override
    public void searchDiscussionMessage(SearchDiscussionMessageRequest searchDiscussionMessageRequest) {
        iSearchMessageModel.searchDiscussionMessage(searchDiscussionMessageRequest,mHandler);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * presenter, so handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // The raw List is wrapped in a SearchMessageResponse. Both search kinds end in
                    // this same call, and any other what value is ignored.
                    mView.searchMessageCallback(new SearchMessageResponse((List) msg.obj));
                    break;
            }
        }
    };
}
