/*
 * Shows the logged-in user's friends as an alphabetised list so one can be picked as a PK
 * opponent, then sends that friend the invitation chat message. The list is first read from the
 * local IM database on a background task, then replaced by a server fetch, which also runs on
 * pull-to-refresh. Tapping a friend checks power and then drives a chain of three steps: the
 * invite request for the room, the chat message send, and finally saving the message and opening
 * the waiting screen. The sticky letter header and the side-bar jump both rely on the
 * SectionIndexer methods, which scan the same shared friend list the adapter shows.
 */
package com.alvolio.music.modules.im.widget;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lanlelix.swipe.NewBGARefreshViewHolder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.constants.MessageSendStatus;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.SideBar;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.MessageForwardCallbackEvent;
import com.alvolio.music.event.functionEvent.FriendRefreshEvent;
import com.alvolio.music.modules.im.adapter.FriendListAdapter;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.FriendsFromServerBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.map.FriendServerToLocal;
import com.alvolio.music.modules.im.presenter.GetFriendListPresenter;
import com.alvolio.music.modules.im.presenter.GetFriendListPresenterImp;
import com.alvolio.music.modules.im.presenter.ISendMessagePresenter;
import com.alvolio.music.modules.im.presenter.SendMessagePresenterImpl;
import com.alvolio.music.modules.im.view.FriendView;
import com.alvolio.music.modules.im.view.ISendMessageView;
import com.alvolio.music.modules.im.vo.GetFriendRequest;
import com.alvolio.music.modules.im.vo.GetFriendResponse;
import com.alvolio.music.modules.im.vo.request.SendMessageRequest;
import com.alvolio.music.modules.im.vo.response.SendMessageResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.modules.pk.presenter.InviteFriendPKPresenterImp;
import com.alvolio.music.modules.pk.view.InviteFriendPKView;
import com.alvolio.music.modules.pk.vo.request.InviteFriendPKRequest;
import com.alvolio.music.modules.pk.vo.response.InviteFriendPKResponse;
import com.alvolio.music.modules.pk.widget.PKMasterWaitingActivity;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.PinyinComparator;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Des:invite friend to play pk
 */

public class PKInviteFriendListFragment extends StudentBaseFragment
        implements SectionIndexer, FriendView, BGARefreshLayout.BGARefreshLayoutDelegate, ISendMessageView, InviteFriendPKView {

    private BGARefreshLayout swipeRefreshLayout;
    private LinearLayout titleLayout;
    private TextView title;
    private ListView friendListView;
    private SideBar sideBar;
    private TextView dialog;

    /**
     * Position whose header was last set by onScroll. The header's margin and text are reset only
     * when the position changes, not on every scroll event.
     */
    private int lastFirstVisibleItem = -1;
    /**
     * Backing list for the adapter, the section lookups and item clicks. It is cleared and
     * refilled by the server callback and replaced wholesale by LoadFriendListTask, so each writer
     * must call adapter.updateListView afterwards.
     */
    private List<FriendsBean> SourceDateList = new ArrayList<>();
    private FriendListAdapter adapter;
    private DbUtils imDB;
    private GetFriendListPresenter getFriendListPresenter;
    private String uid;
    private PinyinComparator comparator;
    private ISendMessagePresenter iSendMessagePresenter;
    private InviteFriendPKPresenterImp inviteFriendPKPresenterImp;
    /**
     * Friend tapped in the list. It is read later by forwardToFriend and by sendMessageCallback
     * when building the conversation row and the waiting screen bundle.
     */
    private FriendsBean chooseFriend;
    /**
     * Message template taken from the intent in initData. forwardToFriend fills in its recipient,
     * time and id before it is sent and saved.
     */
    private ChatBean pkChatBean;
    private int room_id;
    /**
     * Questions returned by the invite call, keyed by room_id. The waiting screen opens only if
     * this is non-null and non-empty.
     */
    private LoadPracticesResponse.Data dataQuestions;
    /**
     * Power cost kept as a string and parsed with StringUtils.parseInt both when a friend is
     * tapped and when power is removed after a successful send.
     */
    private String powerNeed;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_list;
    }

    /**
     * The adapter is built around SourceDateList and uid is read before the database task starts,
     * because that task's query filters on uid. The local load and the server request then run at
     * the same time, and each one refreshes the adapter when it finishes.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comparator = new PinyinComparator();
        adapter = new FriendListAdapter(getActivity(), SourceDateList);
        uid = AppContext.getInstance().getLoginInfoFromDb().uid;
        imDB = DBUtil.initIM_DB(getActivity());

        // sql读取数据
        new LoadFriendListTask().execute();
        getFriendListPresenter = new GetFriendListPresenterImp(this);
        getDataFromServer();

    }

    /**
     * Requests the full friend list every time. Integer.valueOf throws NumberFormatException if
     * the stored uid is not numeric.
     */
    private void getDataFromServer() {
        // 网络获取数据
        GetFriendRequest getFriendRequest = new GetFriendRequest();
        getFriendRequest.uid = Integer.valueOf(AppContext.getInstance().getLoginInfoFromDb().uid);
        getFriendRequest.timestamp = 0;
        getFriendListPresenter.getFriendList(getFriendRequest);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getDataFromServer();
    }

    /**
     * Returning false turns off load-more, so pull-down refresh is the only way the list is
     * fetched again.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Last step of an invite. Code 0 means the chat message was accepted. On that path, power is
     * removed, the message is stamped with the server id and time and stored, its conversation row
     * is upserted, and an event is posted; the waiting screen opens only if questions are present
     * and the fragment is still attached. Any other code re-enables the list so another friend can
     * be tried.
     */
    @Override
    public void sendMessageCallback(SendMessageResponse sendMessageResponse, Object tag) {
        hideProgress();
        if (sendMessageResponse.code == 0) {
            // 扣账户体力
            try {
                AppContext.getInstance().removeUserPawer(StringUtils.parseInt(powerNeed));
                // sqlData
                pkChatBean.msgId = sendMessageResponse.data.msgid;
                pkChatBean.message_send_status = MessageSendStatus.SENDED;
                // The server time is in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic, so large values cannot overflow int (e.g. 1234 becomes 1234000).
                pkChatBean.createTime = sendMessageResponse.data.time * 1000L;
                // If either save throws DbException, the remaining steps are skipped, including
                // the event and the navigation.
                imDB.save(pkChatBean);
                imDB.saveOrUpdate(mapper2Message(pkChatBean, chooseFriend));
                BusProvider.getBusInstance().post(new MessageForwardCallbackEvent(pkChatBean));
                if (dataQuestions != null && dataQuestions.questions.size() > 0) {
                    Activity activity = getActivity();
                    if (activity != null && isAdded()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("room_id", room_id);
                        bundle.putString("friend_name", chooseFriend.getFriend_name());
                        bundle.putInt("type", 1);
                        bundle.putParcelable("questions", dataQuestions);
                        toActivity(PKMasterWaitingActivity.class, bundle);
                        getBaseActivity().finish();
                    } else {
                        showToast("邀请好友失败");
                    }
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            friendListView.setEnabled(true);
            showToast(sendMessageResponse.msg);
        }
    }

    /**
     * Builds the conversation-list row for the sent message. saveOrUpdate keys it by id, so later
     * messages to the same friend update one row.
     */
    private MessageListBean mapper2Message(ChatBean chatBean, FriendsBean friendsBean) {
        MessageListBean messageListBean = new MessageListBean();
        // Row id is uid, peer id and a type flag. For uid 7 and a direct chat with fromId 42 it is
        // "7_42_0"; a discussion uses disId and ends in "_1".
        messageListBean.id = AppContext.getUid() + "_" + (chatBean.is_dis ? chatBean.disId + "_1" : chatBean.fromId + "_0");
        messageListBean.content = chatBean.content;
        messageListBean.dis_id = chatBean.disId;
        messageListBean.isRed = 0;
        messageListBean.type = chatBean.is_dis ? 1 : 0;
        messageListBean.uid = AppContext.getUid();
        messageListBean.fid = chatBean.fromId;
        messageListBean.time = chatBean.timeLog;
        messageListBean.name = chatBean.friend_name;
        messageListBean.mark_name = chatBean.mark_name;
        messageListBean.imagePath = friendsBean.getUrl();
        messageListBean.gender = friendsBean.getGender();
        return messageListBean;
    }

    @Override
    public void sendMessageErrorCallback(Object tag) {
        friendListView.setEnabled(true);
        hideProgress();
        showErrorToast("网络异常");
    }

    @Override
    public void sendImageMessageCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {

    }

    @Override
    public void sendImageMessageCallbackFailed(Object tag) {

    }

    // 邀请好友PK
    @Override
    public void inviteFriendPKCallback(InviteFriendPKResponse response) {
        if (response.code == 0) {
            final LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> map = new LinkedHashMap<>();
            if (response.data != null) {
                if (response.data.question_list != null && response.data.question_list.size() > 0) {
                    LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
                    map.put(room_id, response.data.question_list);
                    d.questions = map;
                    dataQuestions = d;
                    forwardToFriend(chooseFriend);
                } else {
                    friendListView.setEnabled(true);
                    hideProgress();
                    showErrorToast("邀请好友失败");
                }
            }
        } else {
            friendListView.setEnabled(true);
            hideProgress();
            showErrorToast(response.msg);
        }
    }

    @Override
    public void inviteFriendPKError() {
        friendListView.setEnabled(true);
        hideProgress();
        showErrorToast("网络异常");
    }

    @Override
    public void initEvent() {
        swipeRefreshLayout.setRefreshViewHolder(new NewBGARefreshViewHolder(getContext(), false));
        swipeRefreshLayout.setDelegate(this);
        // Maps the touched letter to the first friend whose sort letter matches. A result of -1
        // means no friend starts with that letter, and the list is not moved.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                int position = 0;
                if (adapter != null) {
                    position = adapter.getPositionForSection(s.charAt(0));
                }
                if (position != -1) {
                    friendListView.setSelection(position);
                }

            }
        });

        // Checks power before anything else, so a shortfall only shows a toast and keeps the list
        // usable. Otherwise the list is disabled until a later failure callback re-enables it,
        // which blocks a second invite while one is in flight. The clicked position indexes
        // SourceDateList directly.
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 体力是否足够
                if (AppContext.getInstance().getGameBean().user_power < StringUtils.parseInt(powerNeed)) {
                    showToast("体力不足哟！");
                    return;
                }
                friendListView.setEnabled(false);
                showProgress("正在发送");
                chooseFriend = SourceDateList.get(position);
                InviteFriendPKRequest inviteFriendPKRequest = new InviteFriendPKRequest();
                inviteFriendPKRequest.invitee_id = StringUtils.parseInt(chooseFriend.getFriend_id());
                inviteFriendPKRequest.room_id = room_id;
                inviteFriendPKPresenterImp.inviteFriendPK(inviteFriendPKRequest);
            }
        });

        friendListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 当SourceDateList的个数不大于2,说明数据不够set吸顶，
                if (SourceDateList.size() > 2) {
                    if (firstVisibleItem > 0) {
                        titleLayout.setVisibility(View.VISIBLE);
                        // Works from the item before the first visible one. For firstVisibleItem
                        // 5, currentPos is 4, curSection is item 4's letter and nextSection is
                        // item 5's letter.
                        int currentPos = firstVisibleItem-1;
                        int curSection = getSectionForPosition(currentPos);
                        int nextSection = getSectionForPosition(currentPos + 1);
                        int nextSecPosition = getPositionForSection(+nextSection);
                        if (currentPos != lastFirstVisibleItem) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                    .getLayoutParams();
                            params.topMargin = 0;
                            titleLayout.setLayoutParams(params);
                            title.setText(SourceDateList.get(getPositionForSection(curSection)).getSortLetters());
                        }
                        // If the next item starts a new section, the header is pushed up by the
                        // overlap. With a child bottom of 30 and a header height of 50, topMargin
                        // becomes -20, so the next letter appears to push it off.
                        if (nextSecPosition == currentPos + 1) {
                            View childView = view.getChildAt(0);
                            if (childView != null) {
                                int titleHeight = titleLayout.getHeight();
                                int bottom = childView.getBottom();
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                        .getLayoutParams();
                                if (bottom < titleHeight) {
                                    float pushedDistance = bottom - titleHeight;
                                    params.topMargin = (int) pushedDistance;
                                    titleLayout.setLayoutParams(params);
                                } else {
                                    // Resets the margin only if it is not already 0, which avoids
                                    // a layout pass on every scroll event.
                                    if (params.topMargin != 0) {
                                        params.topMargin = 0;
                                        titleLayout.setLayoutParams(params);
                                    }
                                }
                            }
                        }
                        lastFirstVisibleItem = currentPos;
                    } else {
                        titleLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Must run before any item click, since the click handler uses room_id, powerNeed and the
     * invite presenter. getBundleExtra("bundle") has to be present in the launching intent, or the
     * chained calls throw.
     */
    @Override
    public void initData() {
        pkChatBean = getBaseActivity().getIntent().getBundleExtra("bundle").getParcelable("chatBean");
        room_id = getBaseActivity().getIntent().getBundleExtra("bundle").getInt("room_id");
        iSendMessagePresenter = new SendMessagePresenterImpl(this);
        inviteFriendPKPresenterImp = new InviteFriendPKPresenterImp(this);
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_pk.getPhysical();
    }

    @Override
    public void initView() {
        swipeRefreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.swipe_layout);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        friendListView = (ListView) rootView.findViewById(R.id.friendListView);
        sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
        dialog = (TextView) rootView.findViewById(R.id.dialog);
        title = (TextView) rootView.findViewById(R.id.title_layout_catalog);

        // Binds the adapter created in onCreate, so anything loaded before the views existed
        // appears once they are bound.
        friendListView.setAdapter(adapter);
        sideBar.setTextView(dialog);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Linear scan for the first friend whose upper-cased first sort letter equals sectionIndex,
     * used as a character code (e.g. 'B' is 66). It returns -1 when none matches. Each sort letter
     * must be non-empty, or charAt(0) throws.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < SourceDateList.size(); i++) {
            String sortStr = SourceDateList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the first sort letter's character code without upper-casing it, which
     * getPositionForSection then looks up.
     */
    @Override
    public int getSectionForPosition(int position) {
        return SourceDateList.get(position).getSortLetters().charAt(0);
    }

    /**
     * Stops the refresh spinner first, so it ends even when data is null and the current list is
     * kept. Otherwise the list is rebuilt from the server entries, saved to the local database,
     * sorted and pushed to the adapter. A save failure is only logged, so the fresh list is still
     * shown and the refresh event still fires.
     */
    @Override
    public void getFriendListCallBack(GetFriendResponse response) {
        swipeRefreshLayout.endRefreshing();
        FriendsFromServerBean fromServerBean = response.data;
        if (fromServerBean == null) {
            return;
        }
        List<FriendsFromServerBean.ListBean> listBeen = fromServerBean.getList();
        SourceDateList.clear();
        FriendServerToLocal friendServerToLocal = new FriendServerToLocal(mActivity);
        friendServerToLocal.moreTomore(listBeen, SourceDateList);
        try {
            imDB.saveOrUpdateAll(SourceDateList);
        } catch (DbException e) {
            e.printStackTrace();
        }
        Collections.sort(SourceDateList, comparator);
        adapter.updateListView(SourceDateList);
        // event数据
        BusProvider.getBusInstance().post(new FriendRefreshEvent());
    }

    /**
     * Only the spinner is stopped; the list already shown stays.
     */
    @Override
    public void getFriendListError() {
        swipeRefreshLayout.endRefreshing();
    }

    /**
     * Fills pkChatBean for the chosen friend and sends it. The mark name is preferred over the
     * friend's own name when it is non-empty. The id joins uid, friend id and send time in
     * milliseconds, e.g. "7_42_1234", and is passed along with the request.
     */
    private void forwardToFriend(FriendsBean friendsBean) {
        int friendId = StringUtils.parseInt(friendsBean.getFriend_id());
        // 设置发送人的名字
        pkChatBean.fromId = friendId;
        if (!StringUtils.isEmpty(friendsBean.getMark_name())) {
            pkChatBean.friend_name = friendsBean.getMark_name();
        } else {
            pkChatBean.friend_name = friendsBean.getFriend_name();
        }
        pkChatBean.uid = AppContext.getUid();
        pkChatBean.timeLog = System.currentTimeMillis();
        pkChatBean.id = AppContext.getUid() + "_" + friendId + "_" + pkChatBean.timeLog;
        iSendMessagePresenter.sendMessage(new SendMessageRequest(AppContext.getUid(), friendId, pkChatBean.content, pkChatBean.id));

    }


    /**
     * Loads cached friends for this uid whose state is "0". The query runs off the UI thread, and
     * the sort and adapter update happen in onPostExecute on the UI thread.
     */
    class LoadFriendListTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // If findAll throws, the exception is only logged and SourceDateList keeps its
                // previous contents.
                SourceDateList = imDB.findAll(Selector
                        .from(FriendsBean.class).where("UserID", "=", uid).and("state", "=", "0"));

            } catch (DbException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Collections.sort(SourceDateList, comparator);
            adapter.updateListView(SourceDateList);

        }
    }

}
