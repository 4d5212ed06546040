/*
 * Shows the logged-in user's discussion groups from a local DbUtils store and keeps that store in
 * step with the server. initData builds the presenter, adapter and database, shows the stored list
 * at once and asks the presenter for changes since the last saved time. getDiscusstionListCallback
 * maps the reply into group and member rows, saves them with the new time and reloads. Every
 * reload goes through loadDiscussionList, which queries on a worker thread and hands the rows to
 * mHandler, where dealLoadDisList rebuilds the adapter with section header beans. The @Subscribe
 * handlers either trigger that reload or patch one shown row in place.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.constants.ChatType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.AddMemberEvent;
import com.alvolio.music.event.CreateDiscussionEvent;
import com.alvolio.music.event.CreateDiscussionMessageEvent;
import com.alvolio.music.event.DeleteAndExitDisEvent;
import com.alvolio.music.event.DeleteDisMemberEvent;
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.event.ModifySchoolEvent;
import com.alvolio.music.event.ModifyStudentNoEvent;
import com.alvolio.music.event.RemoveDiscussionEvent;
import com.alvolio.music.event.RemovedFromDisEvent;
import com.alvolio.music.event.RemovedFromOfflineEvent;
import com.alvolio.music.modules.im.adapter.DiscussionListAdapter;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionLastUpdateBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.presenter.DiscussionPresenterImpl;
import com.alvolio.music.modules.im.presenter.IDiscussionPresenter;
import com.alvolio.music.modules.im.view.IDiscussionView;
import com.alvolio.music.modules.im.vo.request.GetDiscusstionListRequest;
import com.alvolio.music.modules.im.vo.response.GetDiscusstionListResponse;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscussionFragment extends StudentBaseFragment implements IDiscussionView,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in initData with this fragment as its view; both initData and onRefresh reach it
     * through loadDiscussionListFromRemote.
     */
    private IDiscussionPresenter iDiscussionPresenter;
    /**
     * Holds group rows, member rows and the per-user last update time; loadDiscussionList reads it
     * on a worker thread and the remote callback writes it.
     */
    private DbUtils im_db;
    private DiscussionListAdapter discussionListAdapter;

    @Bind(R.id.recyclerView_discussion)
    EasyRecyclerView recyclerView_discussion;
    private static final int LOAD_DIS_DONE = 20000;
    /**
     * Created without a looper argument, so it is bound to the thread that constructs the
     * fragment; loadDiscussionList posts its query result here so adapter changes happen on that
     * thread, not on the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_DIS_DONE:
                    dealLoadDisList(msg);
                    break;
            }
        }
    };

    /**
     * 完成讨论组列表的加载，刷新界面
     *
     * @param msg
     */
    private void dealLoadDisList(Message msg) {
        // msg.obj is null when the database query threw; the adapter is then cleared and no
        // section headers are added.
        List<DiscussionBean> list = (List<DiscussionBean>) msg.obj;
        discussionListAdapter.clear();
        if (list != null && list.size() > 0) {
            // loadDiscussionList sorts by classroom_id descending, so a positive first row means
            // temporary groups exist and lead the list.
            if (list.get(0).classroom_id > 0) {
                //找到临时讨论组第一条
                list.add(0, new DiscussionBean(true, 1));
                // The second header is put before the first row whose classroom_id is not
                // positive. With rows [temp, normal] this gives [header1, temp, header0, normal].
                for (int i = 1; i < list.size(); i++) {
                    if (list.get(i).classroom_id <= 0) {
                        //找到普通讨论组第一条
                        list.add(i, new DiscussionBean(true, 0));
                        // Only the first non-positive row gets a header; if every row is positive,
                        // as with classroom ids [5, 3], the loop ends with just the type 1 header
                        // at the top.
                        break;
                    }
                }
            } else {
                // With that ordering a non-positive first row means no row is positive, so only
                // the type 0 header is added, e.g. two rows with classroom_id 0 become [header0,
                // row, row].
                list.add(0, new DiscussionBean(true, 0));
            }
        }
        MyLogUtil.d(TAG, "dealLoadDisList: \n执行了刷新操作");
        discussionListAdapter.addAll(list);
        if (discussionListAdapter.getCount() == 1) {
            recyclerView_discussion.showEmpty();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discussion;
    }

    @Override
    public void initEvent() {
        // Opens the chat screen with the clicked bean passed as a Parcelable under disBean and the
        // discussion chat type under chatType.
        discussionListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DiscussionBean discussionBean = discussionListAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", ChatType.CHAT_DISCUSSION);
                bundle.putParcelable("disBean", discussionBean);
                toActivity(ChatDemoActivity.class, bundle);
            }
        });
        // Pull-to-refresh calls onRefresh, which fetches remote changes; the only call that stops
        // the spinner is in getDiscusstionListCallback.
        recyclerView_discussion.setRefreshListener(this);
        recyclerView_discussion.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //这是滚动的回调,dy>0表示向下滚动，dy<0表示向上滚动
            }
        });

    }

    @Override
    public void initData() {
        // initView and initEvent use discussionListAdapter, so this must run before them; im_db is
        // needed by both loads below.
        iDiscussionPresenter = new DiscussionPresenterImpl(this);
        discussionListAdapter = new DiscussionListAdapter(mActivity);
        im_db = DBUtil.initIM_DB(mActivity);
        // The stored list is shown first; the remote request then brings later changes, which
        // getDiscusstionListCallback saves before reloading.
        loadDiscussionList();
        loadDiscussionListFromRemote();
    }

    /**
     * 远程加载讨论组列表
     */
    private void loadDiscussionListFromRemote() {
        int uid = AppContext.getUid();
        // time stays 0 when no last update row exists for uid.
        int time = 0;
        try {
            DiscussionLastUpdateBean discussionLastUpdateBean = im_db.findById(DiscussionLastUpdateBean.class, uid);
            if (discussionLastUpdateBean != null) {
                time = StringUtils.parseInt(discussionLastUpdateBean.lastUpdateTime);
            }
            // The request is sent from inside the try, so a DbException from the lookup means no
            // request is made.
            iDiscussionPresenter.getDiscusstionList(new GetDiscusstionListRequest(uid, time));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        RelativeLayout rl_search_dis = (RelativeLayout) rootView.findViewById(R.id.rl_search_local_discussion);
        rl_search_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(SearchDiscussionActivity.class);
            }
        });

        // discussionListAdapter is read here, so initData must already have created it.
        recyclerView_discussion.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView_discussion.setItemAnimator(new DefaultItemAnimator());
        recyclerView_discussion.setAdapterWithProgress(discussionListAdapter);
        // This single header view sits before every list item in the adapter, which is why the
        // event handlers below notify position + 1 for a list item.
        discussionListAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.header_dis, parent, false);
                return view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
    }

    @Override
    public void getDiscusstionListCallback(GetDiscusstionListResponse getDiscusstionListResponse) {
        //取消刷新动画
        recyclerView_discussion.setRefreshing(false);
        // While BaseApplication.isLogOut is set, the reply is ignored and not even the local list
        // is reloaded.
        if (!BaseApplication.isLogOut) {
            // A missing or empty list saves nothing, so the stored time is unchanged and only the
            // local rows are redisplayed.
            if (getDiscusstionListResponse != null && getDiscusstionListResponse.data != null
                    && getDiscusstionListResponse.data.list != null && getDiscusstionListResponse.data.list.size() > 0) {
                try {
                    //更新讨论组列表更新时间
                    DiscussionLastUpdateBean discussionLastUpdateBean = new DiscussionLastUpdateBean();
                    // The user id is parsed to an int so it can be compared with u.uid and serve
                    // as the key of the last update row.
                    discussionLastUpdateBean.id = StringUtils.parseInt(mActivity.getLoginInfo().uid);
                    discussionLastUpdateBean.lastUpdateTime = String.valueOf(getDiscusstionListResponse.data.time);
                    //构建Id
                    List<String> ds = new ArrayList<>();
                    List<GetDiscusstionListResponse.DataBean.ListBean> lls = getDiscusstionListResponse.data.list;
                    // This pass runs before mapper, so a group whose member entry for the current
                    // user has del "1" is saved with del "1" and drops out of the del = 0 query in
                    // loadDiscussionList. Example: user 7 marked deleted in group 12 gives l.del
                    // "1" and the id "7_12".
                    for (GetDiscusstionListResponse.DataBean.ListBean l : lls) {
                        for (GetDiscusstionListResponse.DataBean.ListBean.UserBean u : l.user) {
                            if ("1".equals(u.del) && discussionLastUpdateBean.id == u.uid) {
                                l.del = "1";
                                // The id follows the uid_groupId form that mapper gives
                                // DiscussionBean.id, so subscribeRemovedFromOfflineEvent can look
                                // up shown rows with it.
                                ds.add(discussionLastUpdateBean.id + "_" + l.id);
                            }
                        }
                    }
                    //批量更新讨论组
                    im_db.saveOrUpdateAll(mapper(getDiscusstionListResponse.data));
                    //批量更新讨论组成员
                    im_db.saveOrUpdateAll(mapper2Member(getDiscusstionListResponse.data));
                    // The new timestamp is stored after the group rows, so if a save fails the
                    // next fetch still starts from the old time.
                    im_db.saveOrUpdate(discussionLastUpdateBean);
                    //刷新讨论组列表
                    loadDiscussionList();
                    //发布被删除事件
                    sendEvent(new RemovedFromOfflineEvent(ds));
                } catch (DbException e) {
                    // When a save throws, the timestamp save, reload and removal event after the
                    // failing call are all skipped.
                    e.printStackTrace();
                }
            } else {
                //加载本地的
                loadDiscussionList();
            }
        }
    }

    /**
     * mapper 成员
     *
     * @param data
     * @return
     */
    private List<DiscussionMemberBean> mapper2Member(GetDiscusstionListResponse.DataBean data) {
        // Every user of every group becomes a member row, removed members included, with del
        // parsed from the server string.
        List<DiscussionMemberBean> discussionMemberBeanList = new ArrayList<>();
        List<GetDiscusstionListResponse.DataBean.ListBean> list = data.list;
        for (int i = 0, n = list.size(); i < n; i++) {
            GetDiscusstionListResponse.DataBean.ListBean listBean = data.list.get(i);
            for (GetDiscusstionListResponse.DataBean.ListBean.UserBean u : listBean.user) {
                // Member ids are groupId_uid, the reverse order of the uid_groupId DiscussionBean
                // ids, e.g. group 12 and user 7 give "12_7".
                DiscussionMemberBean discussionMemberBean = new DiscussionMemberBean();
                //构建ID
                discussionMemberBean.id = listBean.id + "_" + u.uid;
                discussionMemberBean.disMakeName = u.markname;
                // Integer.parseInt throws NumberFormatException on a non-numeric group id; only
                // DbException is caught here and in getDiscusstionListCallback.
                discussionMemberBean.dis_id = Integer.parseInt(listBean.id);
                discussionMemberBean.head_img = u.head_img;
                discussionMemberBean.name = u.name;
                discussionMemberBean.sex = u.sex;
                discussionMemberBean.uid = u.uid;
                discussionMemberBean.del = StringUtils.parseInt(u.del);
                discussionMemberBeanList.add(discussionMemberBean);
            }
        }
        return discussionMemberBeanList;
    }

    /**
     * 从远程拉取到的讨论组数据绑定近DiscussionBean中
     *
     * @param dataBean
     * @return List<DiscussionBean>
     */
    private List<DiscussionBean> mapper(GetDiscusstionListResponse.DataBean dataBean) {
        // Builds one DiscussionBean per group, keyed uid_groupId, leaving out groups that the
        // checks below skip.
        List<DiscussionBean> list = new ArrayList<>();
        for (GetDiscusstionListResponse.DataBean.ListBean listBean : dataBean.list) {
            DiscussionBean discussionBean = new DiscussionBean();
            discussionBean.id = mActivity.getLoginInfo().uid + "_" + listBean.id;
            try {
                // One database lookup per group tells whether the group is stored for this user
                // and whether it is marked deleted.
                DiscussionBean discussionBean1 = im_db.findById(DiscussionBean.class, discussionBean.id);

                //最终决定是否跟新这条数据的标志位
                //讨论组成员不包含自己时不用更新
                boolean noNeedUpdateDis = false;
                // A group is skipped only when the current user is not among its members and the
                // stored row is either missing or already del "1". Example: stored del "0" and
                // user absent, the row is still rewritten with the server's del; stored del "1"
                // and user absent, it is left as is.
                if (discussionBean1 != null && "1".equals(discussionBean1.del) && !containsSelf(listBean.user)) {
                    //取消更新
                    noNeedUpdateDis = true;
                }
                if (discussionBean1 == null && !containsSelf(listBean.user)) {
                    //取消更新
                    noNeedUpdateDis = true;
                }
                if (!noNeedUpdateDis) {
                    discussionBean.create_time = listBean.create_time;
                    discussionBean.createUid = Integer.parseInt(listBean.uid);
                    // del may already be "1" here from the pass in getDiscusstionListCallback that
                    // checks the user's own member entry.
                    discussionBean.del = listBean.del;
                    discussionBean.dis_name = listBean.topic;
                    discussionBean.dis_size = Integer.parseInt(listBean.size);
                    discussionBean.headerUrl = listBean.head;
                    discussionBean.dis_id = Integer.parseInt(listBean.id);
                    discussionBean.is_shield = listBean.is_shield;
                    discussionBean.update_time = listBean.update_time;
                    // uid holds the current user so the query in loadDiscussionList can keep each
                    // account's rows apart.
                    discussionBean.uid = StringUtils.parseInt(mActivity.getLoginInfo().uid);
                    discussionBean.classroom_id = listBean.classroom_id;
                    list.add(discussionBean);
                }
            } catch (DbException e) {
                // A failed lookup leaves only this group out of the returned list; the remaining
                // groups are still mapped.
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 是否包含自己
     *
     * @param userBeenList
     * @return
     */
    private boolean containsSelf(List<GetDiscusstionListResponse.DataBean.ListBean.UserBean> userBeenList) {
        // Linear scan over the members, stopping at the first whose uid equals the parsed login
        // uid; an empty member list gives false.
        int uid = StringUtils.parseInt(mActivity.getLoginInfo().uid);
        boolean isContains = false;
        for (GetDiscusstionListResponse.DataBean.ListBean.UserBean userBean : userBeenList) {
            if (userBean.uid == uid) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    /***
     * 从数据库中拉取该用户含有的讨论组数据,并显示到UI上
     */
    private void loadDiscussionList() {
        // Each call starts a new thread, so several reloads can run at once and their results
        // reach mHandler in the order they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DiscussionBean> list = null;
                try {
                    // Only rows with del 0 owned by the current login are read, those with a
                    // positive classroom_id first, then by create_time descending within each
                    // classroom_id.
                    list = im_db.findAll(Selector.from(DiscussionBean.class)
                            .where("del", "=", 0)
                            .and("uid", "=", mActivity.getLoginInfo().uid).expr("order by classroom_id desc,create_time desc"));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // The message is sent even when the query failed, carrying null, so the adapter is
                // cleared and refilled on the handler thread in every case.
                Message msg = mHandler.obtainMessage(LOAD_DIS_DONE);
                msg.obj = list;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /***
     * 下拉刷新加载讨论组列表
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh only fetches from the server; the list is redrawn when the callback
        // reloads it.
        loadDiscussionListFromRemote();
    }

    /***
     * 有了新的讨论组，更新界面
     *
     * @param event
     */
    @Subscribe
    public void subscribeCreateDiscussionEvent(CreateDiscussionEvent event) {
        // The reload runs 200 ms later on mHandler's thread instead of at once; the message,
        // school change and list removal events use the same delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDiscussionList();
            }
        }, 200);
    }

    /***
     *  留言服务接收到一条讨论组消息，刷新界面
     * @param event
     */
    @Subscribe
    public void subscribeCreateDiscussionMessageEvent(CreateDiscussionMessageEvent event) {
        // Same delayed reload as for a new group.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDiscussionList();
            }
        }, 200);
    }

    /***
     * 不管是小组解散还是被其他人踢出了小组，刷新利用list列表
     * @param event
     */
    @Subscribe
    public void subscribeDeleteAndExitDisEvent(DeleteAndExitDisEvent event) {
        // Reloads at once, without the delay used by the create and message events.
        loadDiscussionList();
    }

    /***
     * 你已经被移出讨论组，更新界面
     *
     * @param event
     */
    @Subscribe
    public void subscribeRemovedFromDisEvent(RemovedFromDisEvent event) {
        loadDiscussionList();
    }

    /***
     *  删除了一个成员，更新界面上图标
     * @param event
     */
    @Subscribe
    public void subscribeDeleteDisMemberEvent(DeleteDisMemberEvent event) {
        try {
            //从数据库中查找下
            DiscussionBean discussionBean = im_db.findById(DiscussionBean.class, event.id);
            // getPosition relies on DiscussionBean equality with the stored row; a group not
            // shown gives -1 here, and is skipped.
            if (discussionBean == null) {
                return;
            }
            int position = discussionListAdapter.getPosition(discussionBean);
            if (position != -1) {
                // Only headerUrl is copied from the stored row into the shown bean; the other
                // shown fields keep their values.
                discussionListAdapter.getItem(position).headerUrl = discussionBean.headerUrl;
                // position + 1 skips the header view added in initView.
                discussionListAdapter.notifyItemChanged(position + 1);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /***
     * 用户修改或者被修改了讨论组，更新讨论组名称
     *
     * @param event
     */
    @Subscribe
    public void subscribeModifyDisNameEvent(ModifyDisNameEvent event) {
        // getPosition must find a shown bean equal to the event's bean; if none matches, nothing
        // changes.
        int position = discussionListAdapter.getPosition(event.discussionBean);
        if (position != -1) {
            // Only the name is copied, and the row is redrawn at position + 1 to allow for the
            // header view.
            discussionListAdapter.getItem(position).dis_name = event.discussionBean.dis_name;
            discussionListAdapter.notifyItemChanged(position + 1);
        }
    }

    /***
     * 有新的成员加入了讨论组，请更新讨论组成员的头像图标
     *
     * @param event
     */
    @Subscribe
    public void subscribeAddMemberEvent(AddMemberEvent event) {
        loadDiscussionList();
    }

    /***
     * 离线时被删除的讨论组拉取的时候需要检测
     * @param event
     */
    @Subscribe
    public void subscribeRemovedFromOfflineEvent(RemovedFromOfflineEvent event) {
        // Each id goes into an otherwise empty DiscussionBean, so the match through getPosition
        // relies on DiscussionBean equality looking at id, the only field set; ids not shown are
        // ignored.
        for (String s : event.discussionIds) {
            DiscussionBean d = new DiscussionBean();
            // Logs the whole id list once per id.
            MyLogUtil.d(TAG, "subscribeRemovedFromOfflineEvent: \n"+event.discussionIds.toString());
            d.id = s;
            int position = discussionListAdapter.getPosition(d);
            if (position != -1) {
                // Rows are removed without animation and without a reload from the database.
                discussionListAdapter.removeWithNoAnimation(position);
            }
        }
    }

    /***
     * 用户修改学校后重新刷新讨论组列表
     *
     * @param event
     */
    @Subscribe
    public void subscribeModifySchoolEvent(ModifySchoolEvent event) {
        // Delayed reload, as for new groups.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDiscussionList();
            }
        }, 200);
    }

    /***
     * 用户修改了学号，更新讨论组列表
     * @param event
     */
    @Subscribe
    public void subscribeModifyStudentNoEvent(ModifyStudentNoEvent event) {
        // Reloads at once after a student number change.
        loadDiscussionList();
    }

    /***
     * 清空用户讨论组列表的刷新
     * @param event
     */
    @Subscribe
    public void subscribeRemoveDiscussionEvent(RemoveDiscussionEvent event) {
        // Delayed reload after the group list is cleared.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDiscussionList();
            }
        },200);
    }

}
