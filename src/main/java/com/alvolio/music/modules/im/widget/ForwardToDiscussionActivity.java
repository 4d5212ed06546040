/*
 * Forwards one chat message to a discussion group the user picks. initData reads the message from
 * the intent and loads the user's discussions from the local IM database. It also creates the
 * adapter and the popup, and initView shows that list, so initView needs them set first. Tapping a
 * row fills forwardList and opens the popup, and a ForwardEvent of type 3 starts the send. Each
 * send stores a draft in messages under a local id, and the presenter's callbacks look the draft
 * up by that id, save it, and step forwardPositon through forwardList until the last target closes
 * the screen.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.MessageSendStatus;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.ForwordPopWindow;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ForwardEvent;
import com.alvolio.music.event.ForwardSuccessEvent;
import com.alvolio.music.event.MessageForwardCallbackEvent;
import com.alvolio.music.modules.im.adapter.ForWardDiscussionAdapter;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.ForwardBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.presenter.ISendMessagePresenter;
import com.alvolio.music.modules.im.presenter.SendMessagePresenterImpl;
import com.alvolio.music.modules.im.view.ISendMessageView;
import com.alvolio.music.modules.im.vo.request.SendGMessageRequest;
import com.alvolio.music.modules.im.vo.response.SendMessageResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForwardToDiscussionActivity extends StudentBaseActivity implements ISendMessageView {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.recyclerView_forward)
    EasyRecyclerView recyclerView_forward;

    @Bind(R.id.parent_view)
    CoordinatorLayout parent_view;

    private ForWardDiscussionAdapter adapter;
    /**
     * Filled in initData. Click positions index into this same list, so it must match the order
     * the adapter shows.
     */
    private List<DiscussionBean> discussionList = new ArrayList<>();
    private DbUtils imDB;
    private ISendMessagePresenter iSendMessagePresenter;
    /**
     * Drafts waiting for a server reply, keyed by the local id built in forwardToFriend. The
     * callbacks look up each entry by that id.
     */
    private Map<String, ChatBean> messages;
    private String content;
    /**
     * Targets of the current forward. It is rebuilt on every row click, so it holds exactly one
     * discussion.
     */
    private ArrayList<DiscussionBean> forwardList = new ArrayList<>();
    /**
     * Index into forwardList of the target now being sent. gotoForward compares it with the last
     * index and then advances it.
     */
    int forwardPositon = 0;
    /**
     * The message being forwarded. It is read from the intent and copied once for each target.
     */
    private ChatBean chatBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        recyclerView_forward.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_forward.setItemAnimator(new DefaultItemAnimator());
        // Needs initData to have created adapter and filled discussionList before this runs;
        // otherwise adapter is null here.
        recyclerView_forward.setAdapter(adapter);
        adapter.addAll(discussionList);
    }

    ForwordPopWindow mForwordPopWindow;

    private String getContent(MsgData msgData) {
        return MessageUtil.generateMessageContent(msgData);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing first keeps only the tapped discussion, so one forward has a single
                // target.
                forwardList.clear();
                forwardList.add(discussionList.get(position));
                List<ForwardBean> beanList = new ArrayList<>();
                for (DiscussionBean discussionBean : forwardList) {
                    ForwardBean mForwardList = new ForwardBean();
                    mForwardList.setName(discussionBean.dis_name);
                    mForwardList.setHead_url(discussionBean.headerUrl);
                    mForwardList.setSex("1");
                    mForwardList.setType(1);//群
                    beanList.add(mForwardList);
                }
                // The popup was built in initData with source type 3, the same value
                // subscribeForwardMessage checks for.
                mForwordPopWindow.updateForwardList(beanList);
                mForwordPopWindow.show(parent_view);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Expects a "bundle" extra holding a parcelable under "chatBean". Without that extra,
        // getBundleExtra returns null and this line throws.
        chatBean = getIntent().getBundleExtra("bundle").getParcelable("chatBean");
        mForwordPopWindow = new ForwordPopWindow(this, 3, chatBean);
        mForwordPopWindow.initPopWindow();
        imDB = DBUtil.initIM_DB(this);
        try {
            // Keeps only the rows whose uid equals the signed-in user's id read as an integer. On
            // a DbException the empty list from the field's initializer is kept.
            discussionList = imDB.findAll(Selector.from(DiscussionBean.class).where("uid", "=", Integer.valueOf(AppContext.getUid())));
        } catch (DbException e) {
            e.printStackTrace();
        }
        messages = new HashMap<>();
        adapter = new ForWardDiscussionAdapter(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_forward_to_discussion);
    }

    @Override
    public void initPresenter() {
        iSendMessagePresenter = new SendMessagePresenterImpl(this);
    }


    @Override
    public void sendMessageCallback(SendMessageResponse sendMessageResponse, Object localMessageId) {
        // Code 0 means the server accepted the group message. Any other code takes the rejection
        // branch below.
        if (sendMessageResponse.code == 0) {
            try {
                // localMessageId is the local message id that forwardToFriend gave the request and
                // used as the key in messages.
                ChatBean chatBean = messages.get(String.valueOf(localMessageId));
                // The stored copy takes the server's msgid and the sent status in place of the
                // local draft state.
                chatBean.msgId = sendMessageResponse.data.msgid;
                chatBean.message_send_status = MessageSendStatus.SENDED;
                chatBean.is_dis = true;
                chatBean.createTime = System.currentTimeMillis();
                imDB.save(chatBean);
                // Also writes the conversation-list row for the current target, keyed per
                // conversation by mapper2Message.
                imDB.saveOrUpdate(mapper2Message(chatBean,forwardList.get(forwardPositon)));
                messages.remove(String.valueOf(localMessageId));
                BusProvider.getBusInstance().post(new MessageForwardCallbackEvent(chatBean));
                // Sends to the next target, or finishes if this was the last one.
                gotoForward();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            ChatBean chatBean = messages.get(String.valueOf(localMessageId));
            messages.remove(String.valueOf(localMessageId));
            // A rejected send still moves on to the next target. Progress is hidden only on the
            // last one, and the server's message is shown in every case.
            if (forwardPositon == forwardList.size() - 1) {
                hideProgress();
            } else {
                gotoForward();
            }
            showToast(sendMessageResponse.msg);
        }
    }

    /**
     * A failed request leaves its draft in messages. The chain continues unless this was the last
     * target.
     */
    @Override
    public void sendMessageErrorCallback(Object localMessageId) {
        if (forwardPositon == forwardList.size() - 1) {
            hideProgress();
            showToast("转发失败");
        } else {
            gotoForward();
        }
    }

    /**
     * Ends the whole forward. It posts ForwardSuccessEvent(1) for other listeners and closes this
     * screen.
     */
    private void forwardSuccess() {
        hideProgress();
        showRightToast("转发成功");
        BusProvider.getBusInstance().post(new ForwardSuccessEvent(1));
        finish();
    }

    /**
     * With one target (size 1), position 0 equals the last index 0, so the first finished send
     * calls forwardSuccess. With three targets, positions 0 and 1 start the next send and position
     * 2 finishes.
     */
    public void gotoForward() {
        if (forwardPositon == forwardList.size() - 1) {
            forwardSuccess();
        } else {
            forwardPositon++;
            forwardToFriend(forwardList.get(forwardPositon));
        }
    }

    /**
     * Copies the text and image fields of chatBean into a new ChatBean owned by the current user
     * and addressed to the discussion. It then sends that copy as a group message through the
     * presenter.
     */
    private void forwardToFriend(DiscussionBean discussionBean) {
        int dis_id = discussionBean.dis_id;
        content = chatBean.content;
        ChatBean message = new ChatBean();
        message.content = content;
        message.content_type = chatBean.content_type;

        message.fromId = AppContext.getUid();

        message.imagePath = chatBean.imagePath;
        message.image_height = chatBean.image_height;
        message.image_width = chatBean.image_width;
        message.image_size = chatBean.image_size;

        message.friend_name = discussionBean.dis_name;
        message.uid = AppContext.getUid();
        message.timeLog = System.currentTimeMillis();
        message.createTime = System.currentTimeMillis();
        // Gives a local id such as "12_5_1000" for user 12, discussion 5 and timeLog 1000. This id
        // keys messages and goes into the request, so the callback can find the draft.
        message.id = AppContext.getUid() + "_" + dis_id + "_" + message.timeLog;
        message.headerUrl = discussionBean.headerUrl;
        message.is_dis = true;
        message.disId = discussionBean.dis_id;
        message.mark_name = discussionBean.dis_name;
        messages.put(message.id, message);
        // The tag is built from sender, type and content only, so it is the same for every target
        // of one forward.
        String tag = SendGMessageRequest.generateUniquMessageTag(AppContext.getUid(), chatBean.content_type, chatBean.content);
        SendGMessageRequest sendGMessageRequest = new SendGMessageRequest(discussionBean.dis_id, tag, chatBean.content, message.id);
        iSendMessagePresenter.sendGMessage(sendGMessageRequest);
    }

    @Override
    public void sendImageMessageCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {

    }

    @Override
    public void sendImageMessageCallbackFailed(Object tag) {

    }

    /**
     * Builds the conversation-list row for a sent message.
     */
    private MessageListBean mapper2Message(ChatBean chatMessage, DiscussionBean discussionBean) {
        MessageListBean message = new MessageListBean();
        // The row id joins user, peer and a kind flag. User 12 in discussion 5 gives "12_5_1", and
        // friend 7 would give "12_7_0", so saveOrUpdate keeps one row per conversation.
        message.id = AppContext.getUid() + "_" + (chatMessage.is_dis == true ? (chatMessage.disId + "_1") : (chatMessage.fromId + "_0"));
        message.content = chatMessage.content;
        message.isRed = 0;
        message.type = chatMessage.is_dis == true ? 1 : 0;
        message.uid = AppContext.getUid();
        message.fid = chatMessage.fromId;
        message.time = chatMessage.timeLog;
        message.name = chatMessage.friend_name;
        message.mark_name = chatMessage.mark_name;
        // The row's image is the discussion's header, not the message's image.
        message.imagePath = discussionBean.headerUrl;
        message.dis_id = chatMessage.disId;
        return message;
    }

    @Subscribe
    public void subscribeForwardMessage(ForwardEvent event) {
        // fromType 3 matches the value given to ForwordPopWindow in initData, so events from other
        // sources are ignored.
        if (event.fromType == 3) {
            showProgress("正在转发");
            // Starts with the first target; later targets follow from the callbacks through
            // gotoForward.
            forwardToFriend(forwardList.get(0));
        }
    }
}
