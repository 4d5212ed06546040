package com.alvolio.music.modules.im.widget;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.constants.ChatType;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.SwipeView;
import com.alvolio.music.event.AddMemberEvent;
import com.alvolio.music.event.AgreeEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.CreateDiscussionEvent;
import com.alvolio.music.event.DeleteAndExitDisEvent;
import com.alvolio.music.event.DeleteDisMemberEvent;
import com.alvolio.music.event.HideNotificaationEvent;
import com.alvolio.music.event.MessageCallbackEvent;
import com.alvolio.music.event.MessageForwardCallbackEvent;
import com.alvolio.music.event.MessageRedEvent;
import com.alvolio.music.event.MessageRefreshEvent;
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.event.ModifySchoolEvent;
import com.alvolio.music.event.NewFriendEvent;
import com.alvolio.music.event.OnCloseEvent;
import com.alvolio.music.event.OnItemClickEvent;
import com.alvolio.music.event.OnItemDeleteEvent;
import com.alvolio.music.event.OnOpenEvent;
import com.alvolio.music.event.OnSwipingEvent;
import com.alvolio.music.event.ReceiveMessageEvent;
import com.alvolio.music.event.ReceiveSysMessageEvent;
import com.alvolio.music.event.RemoveDiscussionEvent;
import com.alvolio.music.event.RemovedFromDisEvent;
import com.alvolio.music.event.RemovedFromOfflineEvent;
import com.alvolio.music.event.UpdateFriendDesInMessageListEvent;
import com.alvolio.music.event.functionEvent.FriendRefreshEvent;
import com.alvolio.music.modules.im.adapter.MessageListAdapter;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the chat list: friend chats (type 0), discussion chats (type 1) and system messages (type
 * 2), newest first. Rows come from the IM database for the current user and are reloaded or
 * patched when bus events arrive.
 */
public class MessageListFragment extends StudentBaseFragment {
    @Bind(R.id.recyclerView_message)
    EasyRecyclerView recyclerView_message;

    private MessageListAdapter adapter;
    private List<MessageListBean> messageListBeenList;
    private DbUtils imDB, desktop_red_DB;

    /**
     * Swipe rows that reported opening and have not reported closing. Every row is closed on a
     * drag and before an item click is handled, so at most one row stays open.
     */
    private ArrayList<SwipeView> unClosedSwipeView = new ArrayList<SwipeView>();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    public void initEvent() {
        recyclerView_message.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag start closes open rows. Settling and idle do not, so a fling that is
                // already running leaves open rows alone.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (unClosedSwipeView.size() > 0) {
                        closeAllOpenedSwipeView();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Closes every tracked row that is not already closed, then forgets all of them. The list is
     * cleared only after the loop, so removals caused by close callbacks do not shift indices
     * during the walk.
     */
    private void closeAllOpenedSwipeView() {
        for (int i = 0; i < unClosedSwipeView.size(); i++) {
            if (unClosedSwipeView.get(i).getSwipeStatus() != SwipeView.SwipeStatus.Close) {
                unClosedSwipeView.get(i).close();
            }
        }
        unClosedSwipeView.clear();
    }

    @Override
    public void initData() {
        imDB = DBUtil.initIM_DB(mActivity);
        desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(mActivity);
        messageListBeenList = new ArrayList<MessageListBean>();
        adapter = new MessageListAdapter(mActivity);

        new LoadMessageListTask().execute();
    }

    /**
     * Copies the discussion name and header into a discussion row whose mark name is empty, then
     * writes the row back. The discussion key is "<uid>_<dis_id>", built from the row's own uid.
     */
    private void setMessageMarkName(MessageListBean messageListBean) {
        DiscussionBean discussionBean;
        try {
            discussionBean = imDB.findById(DiscussionBean.class,messageListBean.uid + "_" + messageListBean.dis_id);
            if (discussionBean != null){
                messageListBean.mark_name = discussionBean.dis_name;
                messageListBean.imagePath = discussionBean.headerUrl;
                imDB.saveOrUpdate(messageListBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        recyclerView_message.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView_message.setItemAnimator(new DefaultItemAnimator());
        recyclerView_message.setAdapterWithProgress(adapter);
    }

    /**
     * Opening one row closes every other tracked row. The opened row is added once, because a
     * repeated open event must not create a duplicate entry.
     */
    @Subscribe
    public void subscribeOnOpenEvent(OnOpenEvent event) {
        for (int i = 0; i < unClosedSwipeView.size(); i++) {
            if (unClosedSwipeView.get(i) != event.swipeView) {
                unClosedSwipeView.get(i).close();
            }
        }
        if (!unClosedSwipeView.contains(event.swipeView)) {
            unClosedSwipeView.add(event.swipeView);
        }
    }

    @Subscribe
    public void subscribeOnCloseEvent(OnCloseEvent event) {
        unClosedSwipeView.remove(event.swipeView);
    }

    /**
     * A row that is not tracked as open has started swiping, so the others are closed first. This
     * keeps only one row open.
     */
    @Subscribe
    public void subscribeOnSwipingEvent(OnSwipingEvent event) {
        if (!unClosedSwipeView.contains(event.swipeView)) {
            closeAllOpenedSwipeView();
        }
    }

    @Subscribe
    public void subscribeOnSwipingEvent(OnItemClickEvent event) {
        // When any row is open, the first tap only closes the open rows and does not open a chat.
        if (unClosedSwipeView.size() > 0) {
            closeAllOpenedSwipeView();
            return;
        }

        MessageListBean messageListBean = adapter.getItem(event.position);
        sendEvent(new HideNotificaationEvent(messageListBean.fid));

        DesktopRedBean desktopRedBean;
        try {
            desktopRedBean = desktop_red_DB.findById(DesktopRedBean.class, "" + messageListBean.uid);
            if (desktopRedBean != null) {
                // Takes this row's unread count off the stored message badge, then sets the
                // launcher badge to the sum of all five counters. For example, friend 1 + message
                // 5 − 2 + exam 0 + practice 0 + homework 1 gives 5.
                desktopRedBean.messageRed -= messageListBean.isRed;
                int redCount = desktopRedBean.friendRed + desktopRedBean.messageRed
                        + desktopRedBean.examRed + desktopRedBean.practiceRed
                        + desktopRedBean.homeworkRed;
                CommonUtils.setLunchRed(redCount, mActivity);
                desktop_red_DB.saveOrUpdate(desktopRedBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // The unread count is cleared only after it has been subtracted above. Clearing it first
        // would subtract zero.
        adapter.getItem(event.position).isRed = 0;
        messageListBean.isRed = 0;

        String name = messageListBean.name;

        Bundle bundle = new Bundle();
        if (messageListBean.type == 0) {
            bundle.putString("mark_name", messageListBean.mark_name);
            bundle.putInt("fid", messageListBean.fid);
            bundle.putString("fname", name);
            bundle.putString("img_head", messageListBean.imagePath);
            bundle.putString("f_sex", messageListBean.getGender());
            // 30001 selects a one-to-one chat and 30002 a discussion chat in the opened activity.
            bundle.putInt("chatType", ChatType.CHAT_SINGLE);
            toActivity(ChatDemoActivity.class, bundle);
        } else if (messageListBean.type == 1) {
            try {
                DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUid() + "_" + messageListBean.dis_id + "");
                // A discussion row with no stored discussion opens nothing.
                if (discussionBean == null)
                    return;
                bundle.putInt("chatType", ChatType.CHAT_DISCUSSION);
                bundle.putParcelable("disBean", discussionBean);
            } catch (DbException e) {
                e.printStackTrace();
            }
            CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_CHAT);
            toActivity(ChatDemoActivity.class, bundle);
        } else if (messageListBean.type == 2) {
            toActivity(SystemMessageActivity.class);
        }
    }

    /**
     * Deletes the stored row and, for friend and discussion rows, that conversation's chat
     * records. The row is removed from the adapter even when the database call throws.
     */
    @Subscribe
    public void subscribeOnItemDeleteEvent(OnItemDeleteEvent event) {
        try {
            MessageListBean messageListBean = adapter.getItem(event.position);
            if (messageListBean.type == 1) {
                int dis_id = messageListBean.dis_id;
                // Row keys are "<userId>_<peerId>_<type>". A discussion uses suffix _1 and a
                // friend uses _0.
                imDB.deleteById(MessageListBean.class, AppContext.getUid() + "_" + dis_id + "_1");
                imDB.delete(ChatBean.class, WhereBuilder.b("disId", "=", dis_id).and("uid", "=", AppContext.getUid() + ""));
            } else if (messageListBean.type == 0) {
                int fid = messageListBean.fid;
                imDB.deleteById(MessageListBean.class, AppContext.getUid() + "_" + fid + "_0");
                FriendDBUtil.deleteFriendMessage(imDB, fid);
            } else if (messageListBean.type == 2) {
                imDB.delete(messageListBean);
            }
            BusProvider.getBusInstance().post(new MessageRedEvent());
        } catch (DbException e) {
            e.printStackTrace();
        }
        adapter.removeWithNoAnimation(event.position);
    }

    @Subscribe
    public void receiveMessage(ReceiveMessageEvent event) {
        refreshMessageList();
    }

    @Subscribe
    public void receiveSysMessage(ReceiveSysMessageEvent event) {
        refreshMessageList();
    }

    @Subscribe
    public void subscribeMessageCallbackEvent(MessageCallbackEvent event) {
        refreshMessageList();
    }

    @Subscribe
    public void subscribeMessageForwardCallbackEvent(MessageForwardCallbackEvent event) {
        refreshMessageList();
    }

    @Subscribe
    public void subscribeMessageRefreshEvent(MessageRefreshEvent event) {
        refreshMessageList();
    }

    /**
     * Copies the friend's profile into a row and saves it. A row whose friend is not stored keeps
     * its fields unchanged.
     */
    private void setMessageData(MessageListBean messageListBean) throws DbException {
        FriendsBean friendsBean = imDB.findById(FriendsBean.class, AppContext.getUid() + "_" + messageListBean.getFid());
        if (friendsBean != null) {
            messageListBean.setName(friendsBean.getFriend_name());
            messageListBean.setMark_name(friendsBean.getMark_name());
            messageListBean.setImagePath(friendsBean.getUrl());
            messageListBean.setGender(friendsBean.getGender());
            messageListBean.setSchoolName(friendsBean.getSchool());
            messageListBean.setVip_id(friendsBean.getVip_id());
            messageListBean.setGrade(friendsBean.getGrade());
            imDB.saveOrUpdate(messageListBean);
        }
    }

    @Subscribe
    public void RefreshMessageWhenFriendLoadComplete(FriendRefreshEvent event){
        new ReLoadMessageListTask().execute();
    }

    @Subscribe
    public void RefreshMessageWhenHasNewFriend(NewFriendEvent event) {
        refreshMessageList();
    }

    /**
     * Only agreements with fromType 2 reload the list.
     */
    @Subscribe
    public void RefreshMessageWhenAggreeNewFriend(AgreeEvent event) {
        if (event.fromType == 2) {
            refreshMessageList();
        }
    }

    @Subscribe
    public void subscribeCreateDiscussionEvent(CreateDiscussionEvent event) {
        try {
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, AppContext.getUid() + "_" + event.discussionBean.dis_id + "_1");
            // The row is inserted at the top because a new discussion is the newest conversation.
            adapter.add(0, messageListBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void subscribeMessageRedEvent(MessageRedEvent event) {
        // An event without a row reloads the whole list from the database. An event with a row
        // only redraws that row.
        if (event.messageListBean == null) {
            refreshMessageList();
        } else {
            int position = adapter.getPosition(event.messageListBean);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Runs the query on the calling thread. If the query throws, the list left over from before
     * the query is shown: it is emptied here, and in the background tasks it is not cleared.
     */
    private void refreshMessageList() {
        messageListBeenList.clear();
        try {
            messageListBeenList = imDB.findAll(Selector.from(MessageListBean.class)
                    .where("uid", "=", AppContext.getUid()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (messageListBeenList == null) {
            messageListBeenList = new ArrayList<MessageListBean>();
        }
        Collections.sort(messageListBeenList, new MessageComparator());

        adapter.clear();
        adapter.addAll(messageListBeenList);
    }

    @Subscribe
    public void subscribeModifyMarkEvent(ModifyMarkEvent event) {
        new LoadMessageListTask().execute();
    }

    @Subscribe
    public void subscribeDeleteAndExitDisEvent(DeleteAndExitDisEvent event) {
        new LoadMessageListTask().execute();
    }

    @Subscribe
    public void subscribeAddMemberEvent(AddMemberEvent event) {
        try {
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, AppContext.getUid() + "_" + event.discussionBean.dis_id + "_1");
            if (messageListBean != null) {
                int position = adapter.getPosition(messageListBean);
                if (position >= 0) {
                    MessageListBean bean = adapter.getItem(position);
                    bean.imagePath = messageListBean.imagePath;
                    adapter.notifyItemChanged(position);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void subscribeDeleteDisMemberEvent(DeleteDisMemberEvent event) {
        try {
            // Here the key is event.id plus "_1", so event.id must already hold the
            // "<userId>_<dis_id>" prefix.
            MessageListBean messageListBean = imDB.findById(MessageListBean.class,event.id + "_1");
            if (messageListBean != null) {
                int position = adapter.getPosition(messageListBean);
                // Like the add-member handler, a row that is stored in the database but not in
                // the adapter gives -1 and is skipped.
                if (position >= 0) {
                    MessageListBean bean = adapter.getItem(position);
                    bean.imagePath = messageListBean.imagePath;
                    adapter.notifyItemChanged(position);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void subscribeModifyDisNameEvent(ModifyDisNameEvent event) {
        try {
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, event.discussionBean.id + "_1");
            if (messageListBean != null) {
                int position = adapter.getPosition(messageListBean);
                if (position >= 0) {
                    MessageListBean bean = adapter.getItem(position);
                    bean.mark_name = messageListBean.mark_name;
                    adapter.notifyItemChanged(position);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void subscribeRemovedFromOfflineEvent(RemovedFromOfflineEvent event) {
        // The probe bean carries only the id, so the adapter lookup must match on id alone. Ids
        // that are not listed give -1 and are skipped.
        for (String id : event.discussionIds) {
            MessageListBean m = new MessageListBean();
            m.id = id;
            int pos = adapter.getPosition(m);
            if(pos != -1){
                adapter.removeWithNoAnimation(pos);
            }
        }
    }

    @Subscribe
    public void subscribeModifySchoolEvent(ModifySchoolEvent modifySchoolEvent) {
        refreshMessageList();
    }

    @Subscribe
    public void subscribeUpdateFriendDesInMessageListEvent(UpdateFriendDesInMessageListEvent event) {
        refreshMessageList();
    }

    @Subscribe
    public void subscribeRemoveDiscussionEvent(RemoveDiscussionEvent event) {
        refreshMessageList();
    }

    @Subscribe
    public void subscribeRemovedFromDisEvent(RemovedFromDisEvent event) {
        refreshMessageList();
    }

    /**
     * 当好友表加载完毕后 刷新messageList
     */
    class ReLoadMessageListTask extends AsyncTask<String, String, String> {
        /**
         * A local list that shadows the fragment's field. This reload never replaces the list that
         * refreshMessageList uses.
         */
        List<MessageListBean> messageListBeenList = new ArrayList<>();

        @Override
        protected String doInBackground(String... strings) {
            try {
                messageListBeenList = imDB.findAll(Selector.from(MessageListBean.class)
                        .where("uid", "=", AppContext.getUid()));
                if (messageListBeenList == null) {
                    messageListBeenList = new ArrayList<>();
                }
                for (MessageListBean messageListBean : messageListBeenList) {
                    // Only rows with an empty name are filled from the friend table, whatever
                    // their type.
                    if (StringUtils.isEmpty(messageListBean.name)) {
                        setMessageData(messageListBean);
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Collections.sort(messageListBeenList,new MessageComparator());
            adapter.clear();
            adapter.addAll(messageListBeenList);
        }
    }

    /**
     * Sorts rows by time, newest first. Comparing the sign of the long difference avoids the
     * overflow that casting it to int would cause.
     */
    public class MessageComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            MessageListBean l = (MessageListBean) lhs;
            MessageListBean r = (MessageListBean) rhs;
            long number = r.time - l.time;
            if (number > 0) {
                return 1;
            } else if (number < 0) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Fills in missing friend names (type 0) and discussion names (type 1) off the main thread. It
     * then sorts and publishes on the main thread in onPostExecute.
     */
    class LoadMessageListTask extends AsyncTask<String, String, String> {
        List<MessageListBean> messageListBeenList = new ArrayList<>();

        @Override
        protected String doInBackground(String... strings) {
            try {
                // This clears and replaces the task's own list. An event-driven
                // refreshMessageList running at the same time on the main thread uses the
                // fragment's field instead.
                messageListBeenList.clear();
                messageListBeenList = imDB.findAll(Selector.from(MessageListBean.class)
                        .where("uid", "=", AppContext.getUid()));
                if (messageListBeenList == null) {
                    messageListBeenList = new ArrayList<>();
                }
                if (messageListBeenList != null && messageListBeenList.size() > 0) {
                    for (MessageListBean messageListBean : messageListBeenList) {
                        if (StringUtils.isEmpty(messageListBean.name) && messageListBean.type == 0) {
                            setMessageData(messageListBean);
                        } else if (StringUtils.isEmpty(messageListBean.mark_name) && messageListBean.type == 1) {
                            setMessageMarkName(messageListBean);
                        }
                    }
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Collections.sort(messageListBeenList, new MessageComparator());
            adapter.clear();
            adapter.addAll(messageListBeenList);
        }
    }

}
