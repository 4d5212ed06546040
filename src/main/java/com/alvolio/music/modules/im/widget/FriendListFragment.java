/*
 * Shows the signed-in user's friends as a pinyin-sorted list, with a header row that opens
 * new-friend requests, a letter side bar and a floating group title. onCreate opens three local
 * databases, starts LoadFriendListTask to read the cached friends, and asks GetFriendListPresenter
 * for the server list. The server callback replaces the list, writes it to the IM database, sorts
 * it and hands it to the adapter. SourceDateList is the shared state: the task, the callback and
 * the Otto subscribers all clear or reassign it, then push it through adapter.updateListView.
 * initView and initEvent use the databases and adapter created in onCreate, so they must run after
 * it.
 */
package com.alvolio.music.modules.im.widget;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lanlelix.swipe.NewBGARefreshViewHolder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.constants.ChatType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CircleTextView;
import com.alvolio.music.common.views.SideBar;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.HideNotificaationEvent;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.event.NewFriendEvent;
import com.alvolio.music.event.UpdateFriendDesEvent;
import com.alvolio.music.event.functionEvent.CheckNewFriendEvent;
import com.alvolio.music.event.functionEvent.FriendRefreshEvent;
import com.alvolio.music.event.functionEvent.UpdateFriendListEvent;
import com.alvolio.music.modules.im.adapter.FriendListAdapter;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.FriendsFromServerBean;
import com.alvolio.music.modules.im.beans.HaveNewFriend;
import com.alvolio.music.modules.im.map.FriendServerToLocal;
import com.alvolio.music.modules.im.presenter.GetFriendListPresenter;
import com.alvolio.music.modules.im.presenter.GetFriendListPresenterImp;
import com.alvolio.music.modules.im.view.FriendView;
import com.alvolio.music.modules.im.vo.GetFriendRequest;
import com.alvolio.music.modules.im.vo.GetFriendResponse;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.utils.CharacterParser;
import com.alvolio.music.utils.ClickUtil;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.PinyinComparator;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendListFragment extends StudentBaseFragment implements SectionIndexer, FriendView, BGARefreshLayout.BGARefreshLayoutDelegate {
    private SideBar sideBar;
    /**
     * Never read in the shown code; the list actually displayed is SourceDateList.
     */
    private List<FriendsBean> friendsBeanList = new ArrayList<>();
    private TextView dialog;
    private FriendListAdapter adapter;
    private ListView friendListView;
    private View headView;
    private CharacterParser characterParser;
    private PinyinComparator comparator;
    private RelativeLayout rl_search_local_friend;
    private CircleTextView red_new_friend;
    private DbUtils imDB;
    private String uid;
    private DbUtils have_new_friend_db;
    private TextView title;
    private LinearLayout titleLayout;
    /**
     * Starts at -1 so the first scroll with a visible data row always sets the floating title
     * text.
     */
    private int lastFirstVisibleItem = -1;
    private GetFriendListPresenter getFriendListPresenter;
    private DbUtils desktop_red_DB;
    private BGARefreshLayout swipeRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        comparator = new PinyinComparator();
        // SourceDateList is already an empty list here, because field initializers run before
        // onCreate. Later reassignments of the field reach the adapter only through
        // updateListView.
        adapter = new FriendListAdapter(getActivity(), SourceDateList);
        uid = AppContext.getInstance().getLoginInfoFromDb().uid;
        imDB = DBUtil.initIM_DB(getActivity());
        have_new_friend_db = DBUtil.initHave_Newfriend_Db(getActivity());
        desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(getActivity());
        // The cached list is read off the main thread while the server request runs. Whichever
        // finishes last leaves its list in SourceDateList.
        new LoadFriendListTask().execute();
        getFriendListPresenter = new GetFriendListPresenterImp(this);
        getDataFromServer();
    }

    private void getDataFromServer() {
        GetFriendRequest getFriendRequest = new GetFriendRequest();
        // Integer.valueOf throws NumberFormatException if the stored uid is not numeric.
        getFriendRequest.uid = Integer.valueOf(AppContext.getInstance().getLoginInfoFromDb().uid);
        getFriendRequest.timestamp = 0;
        getFriendListPresenter.getFriendList(getFriendRequest);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getDataFromServer();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false starts no load-more, so only pull-down refresh is active.
        return false;
    }

    @Override
    public void initEvent() {
        swipeRefreshLayout.setRefreshViewHolder(new NewBGARefreshViewHolder(getContext(), false));
        swipeRefreshLayout.setDelegate(this);
        rl_search_local_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toActivity(SearchFriendActivity.class);
            }
        });
        // Clears the new-friend red dot and lowers the desktop badge, persists a zero count, posts
        // CheckNewFriendEvent, and then opens NewFriendActivity.
        headView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                red_new_friend.setVisibility(View.GONE);
                sendEvent(new HideNotificaationEvent(HideNotificaationEvent.TYPE_Friend_ADD));
                try {
                    HaveNewFriend haveNewFriend = have_new_friend_db.findById(HaveNewFriend.class, uid);
                    if (haveNewFriend == null) {
                        // With no stored record, a new one is created so that saveOrUpdate below
                        // inserts it.
                        haveNewFriend = new HaveNewFriend();
                    }
                    haveNewFriend.id = uid;
                    // Must run before hasNewFriend is zeroed, because setLunchRed subtracts the
                    // current count from the badge.
                    setLunchRed(haveNewFriend);
                    haveNewFriend.hasNewFriend = 0;
                    if (have_new_friend_db == null) {
                        have_new_friend_db = DBUtil.initHave_Newfriend_Db(mActivity);
                    }
                    have_new_friend_db.saveOrUpdate(haveNewFriend);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                BusProvider.getBusInstance().post(new CheckNewFriendEvent());
                toActivity(NewFriendActivity.class);
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = 0;
                if (adapter != null)
                    position = adapter.getPositionForSection(s.charAt(0));
                // The adapter reports a data index, so the header count is added. For example, a
                // first "B" friend at index 4 with one header selects row 5. A result of -1 means
                // no friend has that letter, and the list does not scroll.
                if (position != -1) {
                    friendListView.setSelection(position + friendListView.getHeaderViewsCount());
                }

            }
        });
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isNotFastClick()) {
                    Bundle bundle = new Bundle();
                    // Row 0 is the header, and data rows run from 1 to size. The guard skips the
                    // header and any row past the data.
                    if (position - 1 < 0 || position > SourceDateList.size()) {
                        return;
                    }
                    // 列表有一个头部，所以数据下标为 position - 1
                    FriendsBean friendsBean = SourceDateList.get(position - 1);
                    String name = friendsBean.getFriend_name();
                    bundle.putInt("chatType", ChatType.CHAT_SINGLE);
                    // parseInt throws if the friend id is not numeric.
                    bundle.putInt("fid", Integer.parseInt(friendsBean.getFriend_id()));
                    bundle.putString("img_head", friendsBean.getUrl());
                    bundle.putString("fname", name);
                    bundle.putString("mark_name", friendsBean.getMark_name());
                    bundle.putString("f_sex", friendsBean.getGender());
                    toActivity(ChatDemoActivity.class, bundle);
                }

            }
        });
        friendListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The floating title is handled only when there are more than two friends.
                if (SourceDateList.size() > 2) {
                    if (firstVisibleItem > 0) {//上面要有标题显示
                        titleLayout.setVisibility(View.VISIBLE);
                        // Subtracts one header row to get the data index of the top visible
                        // friend.
                        int tempFirstItem = firstVisibleItem - 1;
                        int section = getSectionForPosition(tempFirstItem);
                        int nextSection = getSectionForPosition(tempFirstItem + 1);
                        // Finds the first data index of the group that starts after the top row;
                        // sections are first-letter char codes.
                        int nextSecPosition = getPositionForSection(+nextSection);

                        // The title text is reset only when the top row changes, not on every
                        // scroll pixel, and any leftover push offset is cleared.
                        if (tempFirstItem != lastFirstVisibleItem) {//第一个可见Item改变时才重置标题
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                            params.topMargin = 0;
                            titleLayout.setLayoutParams(params);
                            title.setText(SourceDateList.get(getPositionForSection(section)).getSortLetters());
                        }
                        /**
                         * 如果下一分组的位置 == 当前位置 + 1，那么就意味着顶部View将要和下一分组进行交接了
                         * 就要通过设置topView的topMargin属性来使其一点点上移
                         * 凡是设置margin只能用MarginLayoutParams
                         */
                        if (nextSecPosition == tempFirstItem + 1) {
                            View childView = absListView.getChildAt(0);//listview最上面的可见条目
                            if (childView != null) {
                                int titleHeight = titleLayout.getHeight();
                                int bottom = childView.getBottom();
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                                if (bottom < titleHeight) {//条目将要进入被隐藏区域，开始改变topMargin使标题上移
                                    // For example, a title height of 60 and a top-row bottom of 40
                                    // give a topMargin of -20.
                                    float pushedDistance = bottom - titleHeight;
                                    params.topMargin = (int) pushedDistance;
                                    titleLayout.setLayoutParams(params);
                                } else {//当该条目已经没有被遮住的部分时，恢复上浮的title的topMargin为0
                                    if (params.topMargin != 0) {
                                        params.topMargin = 0;
                                        titleLayout.setLayoutParams(params);
                                    }
                                }
                            }
                        }
                        lastFirstVisibleItem = tempFirstItem;//改变切换的item
                    } else {
                        //没有顶部显示的时候隐藏
                        titleLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Subtracts the stored new-friend count from the saved friend badge, sums the five badge
     * counters for the launcher icon, and saves the record. Nothing changes if no record exists
     * for this user. Example: friendRed 3, hasNewFriend 2 and other counters 1 give friendRed 1
     * and a badge of 2.
     */
    private void setLunchRed(HaveNewFriend haveNewFriend) {
        try {
            DesktopRedBean desktopRedBean = desktop_red_DB.findById(DesktopRedBean.class, uid);
            if (desktopRedBean != null) {
                desktopRedBean.friendRed -= haveNewFriend.hasNewFriend;
                int badgeCount = desktopRedBean.friendRed + desktopRedBean.messageRed + desktopRedBean.examRed + desktopRedBean.practiceRed + desktopRedBean.homeworkRed;
                CommonUtils.setLunchRed(badgeCount, mActivity);
                desktop_red_DB.saveOrUpdate(desktopRedBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        swipeRefreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.swipe_layout);
        headView = LayoutInflater.from(mActivity).inflate(R.layout.friend_list_head_view, null);
        red_new_friend = (CircleTextView) headView.findViewById(R.id.red_new_friend);
        // Stays 0 when there is no stored record or the lookup throws, which hides the dot.
        int has_new_friend = 0;
        try {
            // Depends on have_new_friend_db having been opened in onCreate.
            HaveNewFriend haveNewFriend = have_new_friend_db.findById(HaveNewFriend.class, Integer.valueOf(uid));
            if (haveNewFriend != null) {
                has_new_friend = haveNewFriend.hasNewFriend;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (has_new_friend > 0) {
            red_new_friend.setVisibility(View.VISIBLE);
        } else {
            red_new_friend.setVisibility(View.GONE);
        }
        titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        friendListView = (ListView) rootView.findViewById(R.id.friendListView);
        rl_search_local_friend = (RelativeLayout) rootView.findViewById(R.id.rl_search_local_friend);
        sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
        dialog = (TextView) rootView.findViewById(R.id.dialog);
        title = (TextView) rootView.findViewById(R.id.title_layout_catalog);
        // The header is added before setAdapter, which older Android versions require.
        friendListView.addHeaderView(headView);
        friendListView.setAdapter(adapter);
        // The side bar shows the touched letter in this text view.
        sideBar.setTextView(dialog);
    }

    @Subscribe
    public void hideNewFriendView(CheckNewFriendEvent event) {
        red_new_friend.setVisibility(View.GONE);
    }

    @Subscribe
    public void showNewFriendView(NewFriendEvent event) {
        if (event.type == 0) {
            red_new_friend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 1 refetches from the server, but only when the login has a school id. Type 2 rereads
     * the cache synchronously on the main thread. Any other type is ignored.
     */
    @Subscribe
    public void updateFriendList(UpdateFriendListEvent event) {
        if (event.updateType == 1) {
            if (getFriendListPresenter == null) {
                getFriendListPresenter = new GetFriendListPresenterImp(this);
            }
            GetFriendRequest getFriendRequest = new GetFriendRequest();
            String school_id = AppContext.getInstance().getLoginInfoFromDb().school_id;
            if (!StringUtils.isEmpty(school_id)) {
                getFriendRequest.uid = Integer.valueOf(AppContext.getInstance().getLoginInfoFromDb().uid);
                getFriendRequest.timestamp = 0;
                getFriendListPresenter.getFriendList(getFriendRequest);
            } else {
                showToast("没有学校");
            }
        } else if (event.updateType == 2) {
            SourceDateList.clear();
            try {
                // Selects this user's cached friends whose state is "0"; the same query is used in
                // LoadFriendListTask.
                SourceDateList = imDB.findAll(Selector.from(FriendsBean.class).where("UserID", "=", uid).and("state", "=", "0"));
                Collections.sort(SourceDateList, comparator);
                adapter.updateListView(SourceDateList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object[] getSections() {
        // The side bar and scroll listener call the position and section methods directly, so no
        // section array is provided.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan that returns the first index whose uppercased first sort letter equals
        // sectionIndex, or -1. Sort letters A, A, B with 'B' (66) give 2. Every friend needs
        // non-empty sort letters, or charAt throws.
        for (int i = 0; i < SourceDateList.size(); i++) {
            String sortStr = SourceDateList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sort letter as its char code, for example 'A' gives 65. The position
        // must be a valid data index.
        return SourceDateList.get(position).getSortLetters().charAt(0);
    }

    @Override
    public void getFriendListCallBack(GetFriendResponse response) {
        // Refreshing ends before the null check, so the spinner stops even when the response has
        // no data.
        swipeRefreshLayout.endRefreshing();
        FriendsFromServerBean fromServerBean = response.data;
        if (fromServerBean != null) {
            List<FriendsFromServerBean.ListBean> listBeen = fromServerBean.getList();
            SourceDateList.clear();
            FriendServerToLocal friendServerToLocal = new FriendServerToLocal(mActivity);
            // FriendServerToLocal is handed the cleared list. What it holds afterward is saved,
            // sorted and shown.
            friendServerToLocal.moreTomore(listBeen, SourceDateList);
            try {
                // Saved before sorting; a save failure is only printed, and the list is still
                // shown.
                imDB.saveOrUpdateAll(SourceDateList);
            } catch (DbException e) {
                e.printStackTrace();
            }
            Collections.sort(SourceDateList, comparator);
            adapter.updateListView(SourceDateList);
            // Posted only after the adapter has the new list.
            BusProvider.getBusInstance().post(new FriendRefreshEvent());
        }
    }

    @Override
    public void getFriendListError() {
        // Only stops the spinner; the list shown is left unchanged.
        swipeRefreshLayout.endRefreshing();
    }

    /**
     * 为ListView填充数据
     */
    private List<FriendsBean> SourceDateList = new ArrayList<>();

    @Subscribe
    public void subscribeModifyMarkEvent(ModifyMarkEvent event) {
        SourceDateList.clear();
        // The adapter is emptied at once, so the list stays blank until the reload below finishes.
        adapter.updateListView(SourceDateList);
        new LoadFriendListTask().execute();
    }

    @Subscribe
    public void subscribeUpdateFriendDesEvent(UpdateFriendDesEvent event) {
        SourceDateList.clear();
        // Unlike the mark event, the adapter is not updated here; the list only changes when the
        // task's onPostExecute runs.
        new LoadFriendListTask().execute();
    }

    /**
     * Reads the cache in doInBackground and assigns SourceDateList there. onPostExecute then sorts
     * and displays it on the main thread. If the query throws, the previous list is sorted and
     * shown again.
     */
    class LoadFriendListTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {
                SourceDateList = imDB.findAll(Selector.from(FriendsBean.class).where("UserID", "=", uid).and("state", "=", "0"));
            } catch (DbException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Sorting here happens on the main thread, after the background read has finished.
            Collections.sort(SourceDateList, comparator);
            adapter.updateListView(SourceDateList);
        }
    }

}
