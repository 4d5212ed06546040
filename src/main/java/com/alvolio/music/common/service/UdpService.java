/*
 * Keeps a UDP session alive through UDPProxy and handles everything it reports back on mHandler:
 * login replies, timeout signals, pushed messages and batches of offline group messages. Pushed
 * JSON becomes a UDPMessage that dealMessage routes by code to handlers; these write chat,
 * message-list, friend, discussion, badge and zone rows into local DbUtils databases, post Otto
 * bus events for the UI, and raise notifications when the app is not in front. A login start
 * command resets the login state, requests the discussion and friend lists and logs in. Offline
 * messages are requested only after the login succeeded and both list callbacks have been counted
 * on the handler thread. The service also runs a once-per-second power recovery timer and
 * downloads and unpacks GIF packages on request.
 */
package com.alvolio.music.common.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.AppStart;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseNetCenter;
import com.alvolio.music.base.BaseService;
import com.alvolio.music.base.PushApsBean;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.constants.ChatType;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.constants.MessageSendStatus;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.common.net.udpAPI.UDPProxy;
import com.alvolio.music.event.AddMemberEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ChangePawerEvent;
import com.alvolio.music.event.CreateDiscussionMessageEvent;
import com.alvolio.music.event.DeleteDisMemberEvent;
import com.alvolio.music.event.DownGifZipEvent;
import com.alvolio.music.event.DownGifZipFailEvent;
import com.alvolio.music.event.DownGifZipSuccessEvent;
import com.alvolio.music.event.HideNotificaationEvent;
import com.alvolio.music.event.InviteEnterRoomEvent;
import com.alvolio.music.event.InviteScoreEvent;
import com.alvolio.music.event.ModifyDisMemberNameEvent;
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.event.MusicXmlToJsonEvent;
import com.alvolio.music.event.NetWorkStateEvent;
import com.alvolio.music.event.NewFriendEvent;
import com.alvolio.music.event.PkMasterLastScoreEvent;
import com.alvolio.music.event.PkMasterMatchEvent;
import com.alvolio.music.event.ReceiveMessageEvent;
import com.alvolio.music.event.ReceiveSysMessageEvent;
import com.alvolio.music.event.ReceiveZoneMessageEvent;
import com.alvolio.music.event.RemoveDiscussionEvent;
import com.alvolio.music.event.RemovedFromDisEvent;
import com.alvolio.music.event.RemovedFromOfflineEvent;
import com.alvolio.music.event.SexChangeEvent;
import com.alvolio.music.event.ShowAppreciationRedEvent;
import com.alvolio.music.event.ShowSongKingMessageEvent;
import com.alvolio.music.event.StopAddPowerEvent;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.event.UpdateFriendDesEvent;
import com.alvolio.music.event.UpdateFriendDesInMessageListEvent;
import com.alvolio.music.event.functionEvent.FriendRefreshEvent;
import com.alvolio.music.event.functionEvent.UpdateFriendListEvent;
import com.alvolio.music.modules.archive.db.ZoneDbUtil;
import com.alvolio.music.modules.archive.db.ZoneMsgBean;
import com.alvolio.music.modules.archive.widget.GrowUpViewPagerActivity;
import com.alvolio.music.modules.eBook.widget.EBookActivity;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionLastUpdateBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.FriendsFromServerBean;
import com.alvolio.music.modules.im.beans.HaveNewFriend;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.OffLineBean;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.beans.PushMessageBean;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.beans.SystemMessageBean;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.im.map.FriendServerToLocal;
import com.alvolio.music.modules.im.presenter.DiscussionPresenterImpl;
import com.alvolio.music.modules.im.presenter.GetFriendListPresenter;
import com.alvolio.music.modules.im.presenter.GetFriendListPresenterImp;
import com.alvolio.music.modules.im.presenter.IDiscussionPresenter;
import com.alvolio.music.modules.im.view.FriendView;
import com.alvolio.music.modules.im.view.IDiscussionView;
import com.alvolio.music.modules.im.vo.AddDisMemberBean;
import com.alvolio.music.modules.im.vo.DisOfflineMessage;
import com.alvolio.music.modules.im.vo.DiscussionMemberVo;
import com.alvolio.music.modules.im.vo.ExitMessageContentBean;
import com.alvolio.music.modules.im.vo.GetFriendRequest;
import com.alvolio.music.modules.im.vo.GetFriendResponse;
import com.alvolio.music.modules.im.vo.RemoveDiscussion;
import com.alvolio.music.modules.im.vo.UpdateDiscussionBean;
import com.alvolio.music.modules.im.vo.UpdateMemberDiscussion;
import com.alvolio.music.modules.im.vo.UpdateMessageContentBean;
import com.alvolio.music.modules.im.vo.request.GetDiscusstionListRequest;
import com.alvolio.music.modules.im.vo.response.GetDiscusstionListResponse;
import com.alvolio.music.modules.im.widget.ChatDemoActivity;
import com.alvolio.music.modules.im.widget.NewFriendActivity;
import com.alvolio.music.modules.im.widget.SystemMessageActivity;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.vo.response.LoginResponse;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.main.beans.AppreciationRedBean;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.modules.main.widget.HomeAdDetailActivity;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.myHomeWork.widget.MyHomeWorkViewPagerActivity;
import com.alvolio.music.modules.pk.bean.SongKingMsgBean;
import com.alvolio.music.modules.pk.widget.SongKingMessageActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.ZipUtil;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器保持UDP长连接的服务，负责登录、重连以及处理服务器推送的各类消息。
 */
public class UdpService extends BaseService implements FriendView,IDiscussionView {

    /**
     * Id passed to every startForeground call in onStartCommand, so each branch updates the same
     * foreground notification slot.
     */
    private static final int GRAY_SERVICE_ID = 1001;
    /**
     * Channel id for message notifications; onStartCommand appends ".service" to it to get a
     * separate channel for the foreground notification.
     */
    String CHANNEL_ONE_ID = "com.alvolio.com";
    String CHANNEL_ONE_NAME = "Channel";
    private final String TAG = getClass().getSimpleName();

    /**
     * Holds chat, message-list, friend, discussion, member, offline-marker and zone rows. It is
     * opened in initData and used from both the handler thread and the worker threads started in
     * this class.
     */
    private DbUtils imDB;
    private DbUtils have_new_friend_DB;
    private DbUtils desktop_red_DB;
    private DbUtils common_DB;
    private int loginTimes = 0;

    private NotificationManager mNotificationManager;
    private NotificationManagerCompat notificationManagerCompat;

    /**
     * Both presenters are created in initData with this service as their view, so their results
     * come back through getFriendListCallBack and getDiscusstionListCallback.
     */
    private GetFriendListPresenter getFriendListPresenter;
    private IDiscussionPresenter iDiscussionPresenter;
    /**
     * Set from the worker threads started in the list callbacks and read in getOfflineMessage on
     * the handler thread; together they gate the offline-message request.
     */
    private volatile boolean isFriOk;
    private volatile boolean isDisOk;
    /**
     * Counts list callbacks that have finished. onStartCommand resets it to 0, and postListLoaded
     * increments it on the handler thread. Offline messages are requested once it reaches 2 and
     * isLoginOk is set.
     */
    private int friend_discuss_callback = 0;
    /**
     * Set only by a successful login reply (code 0) and cleared by the login start command, so
     * postListLoaded knows whether the login has already succeeded.
     */
    private boolean isLoginOk;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the service.
     * UDPProxy.initUDP receives this handler, so login replies, timeouts and pushed messages are
     * all handled here in arrival order.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Schedules a delayed relogin only while the network is connected. Without a
                // connection nothing is scheduled; a later NetWorkStateEvent with isOk calls
                // reLogin directly.
                case 4:
                    MyLogUtil.e(TAG, "handleMessage: \n登陆 已经超时");
                    if (NetUtils.isNetworkConnected(getApplicationContext())) {
                        postRelogin();
                    }
                    break;
                // Schedules the delayed relogin without checking the network first.
                case 3003:
                    MyLogUtil.e(TAG, "handleMessage: \n心跳包超时");
                    postRelogin();

                    break;
                // Clears the logged-out flag, then inspects the first value that loginMap's
                // values() yields. A value of 2 schedules a relogin, and 1 (the value
                // onStartCommand stores for its own login) does nothing. An empty map skips the
                // check entirely.
                case 3000:
                    MyLogUtil.e(TAG, "handleMessage: \n登录超时");
                    BaseApplication.isLogOut = false;
                    if (BaseApplication.loginMap.values().toArray(new Integer[0]).length > 0) {
                        switch (BaseApplication.loginMap.values().toArray(new Integer[0])[0]) {
                            case 1:
                                break;
                            case 2:
                                //重登
                                postRelogin();
                                break;
                        }
                    }
                    break;
                // Login reply: code 0 marks success, code 1 forces a logout and shows the server's
                // message, and any other code retries at once through reLogin.
                case 1:
                    MyLogUtil.d(TAG, "handleMessage: \n登录回调");
                    LoginResponse loginResponse = (LoginResponse) msg.obj;
                    if (loginResponse.code == 0) {
                        MyLogUtil.d(TAG, "handleMessage: \n登录成功");
                        isLoginOk = true;
                        // Covers the case where both list callbacks arrived before the login
                        // reply. For example, if the friends and discussions callbacks already
                        // raised the counter to 2, this reply is the last event and so it issues
                        // the offline request. Otherwise postListLoaded issues it later.
                        if (BaseApplication.loginMap.values().toArray(new Integer[0]).length > 0) {
                            if (friend_discuss_callback == 2) {
                                getOfflineMessage();
                            }
                        }

                    } else if (loginResponse.code == 1) {
                        // Sets isLogOut after logging out, so reLogin and
                        // getDiscusstionListCallback stop acting. The dialog is shown at once when
                        // the app's activity is in front; otherwise flags are set on the current
                        // activity so it can show the message later.
                        UDPProxy.logout();
                        BaseApplication.isLogOut = true;
                        if (AppManager.getAppManager().currentActivity() instanceof BaseActivity && AppManager.isTopActivity()) {
                            AppManager.getAppManager().currentActivity().showPwChange(loginResponse.msg);
                        } else if (AppManager.getAppManager().currentActivity() instanceof BaseActivity) {
                            AppManager.getAppManager().currentActivity().setPwChange(true);
                            AppManager.getAppManager().currentActivity().setPwOrAccount(loginResponse.msg);
                        }
                    } else {
                        reLogin();

                    }
                    // loginTimes is reset after every login reply, whatever its code.
                    loginTimes = 0;
                    break;
                // Pushed UDP payloads; all of them go through dealMessage.
                case 10:
                    dealMessage(msg);
                    break;
                // Offline group batch. The many per-message database reads run on a new thread,
                // and the bus event is posted back through mHandler so subscribers get it on the
                // handler thread.
                case 11:
                    String json = (String) msg.obj;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DisOfflineMessage disOfflineMessage = JsonUtils.deserialize(json, DisOfflineMessage.class);
                            if (disOfflineMessage != null) {
                                try {
                                    // Converts the whole batch and then groups it by discussion
                                    // id, so each discussion gets one message-list row whose
                                    // unread count covers all of its new messages.
                                    List<ChatBean> chatBeanList = mapper2ChatBean(disOfflineMessage.offlinemsg);
                                    Map<Integer, List<ChatBean>> map = groupByDisId(chatBeanList);
                                    Iterator<Map.Entry<Integer, List<ChatBean>>> i = map.entrySet().iterator();
                                    while (i.hasNext()) {
                                        List<ChatBean> chatBeanList1 = i.next().getValue();
                                        MessageListBean messageListBean = new MessageListBean();
                                        // Message-list key for a discussion is uid_disId_1, the
                                        // same format dealChatMessage builds for live discussion
                                        // messages. For example, uid 7 and discussion 42 give
                                        // "7_42_1", so offline and live messages update the same
                                        // row.
                                        messageListBean.id = AppContext.getUid() + "_" + chatBeanList1.get(0).disId + "_" + 1;
                                        int notReaded = 0;
                                        for (ChatBean c : chatBeanList1) {
                                            // Messages whose msgId is already stored are skipped.
                                            // Replaying a batch therefore neither duplicates chat
                                            // rows nor inflates the unread count.
                                            List<ChatBean> oldChatBeanList = imDB.findAll(Selector.from(ChatBean.class).where("msgId", "=", c.msgId));
                                            if(oldChatBeanList!= null&&oldChatBeanList.size()>0) {
                                                continue;
                                            }
                                            notReaded++;
                                            // The list row's content and time are overwritten on
                                            // each new message, so the row ends up showing the
                                            // last new message in the batch order.
                                            messageListBean.content = c.content.replace("\n", " ").replace("\r", " ");
                                            messageListBean.uid = AppContext.getUid();
                                            messageListBean.fid = c.fromId;
                                            messageListBean.time = c.createTime;
                                            // The discussion is looked up by its uid_disId key and
                                            // the member by its disId_fromId key; either may be
                                            // missing, and each field below falls back to an empty
                                            // string.
                                            DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, c.uid + "_" + c.disId);
                                            DiscussionMemberBean discussionMemberBean = imDB.findById(DiscussionMemberBean.class, c.disId + "_" + c.fromId);
                                            c.mark_name = discussionBean == null ? "" : discussionBean.dis_name;
                                            // The member display name is filled only when both the
                                            // discussion row and the member row exist.
                                            c.disMarkName = discussionBean == null ? "" : discussionMemberBean == null ? "" : StringUtils.getDisMemberName(discussionMemberBean);
                                            // The id is rebuilt with timeLog. timeLog was set from
                                            // the clock in mapper2ChatBean and kept increasing
                                            // within the batch, so each message gets its own id.
                                            c.id = AppContext.getUid() + "_" + c.disId + "_" + c.timeLog;
                                            c.is_dis = true;
                                            c.headerUrl = discussionBean == null ? "" : discussionBean.headerUrl;
                                            messageListBean.type = 1;
                                            messageListBean.dis_id = c.disId;
                                            messageListBean.name = discussionBean == null ? "" : discussionBean.dis_name;
                                            messageListBean.imagePath = discussionBean == null ? "" : discussionBean.headerUrl;
                                            messageListBean.mark_name = discussionBean == null ? "" : discussionBean.dis_name;
                                            imDB.save(c);
                                        }

                                        // Unread counts add up across batches. For example, an
                                        // existing row with isRed 3 plus 2 new messages gives 5.
                                        // The draft is copied because messageListBean is a fresh
                                        // object and saveOrUpdate would otherwise replace the
                                        // stored draft.
                                        try {
                                            //群消息未读数的添加
                                            MessageListBean oldMessage = imDB.findById(MessageListBean.class, messageListBean.id);
                                            if (oldMessage == null) {
                                                messageListBean.isRed = notReaded;
                                            } else {
                                                //当前的未读递增
                                                messageListBean.isRed = oldMessage.isRed + notReaded;
                                                //草稿保持原样
                                                messageListBean.draft = oldMessage.draft;
                                            }
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                        // A batch made only of duplicates saves nothing and posts
                                        // no event, leaving the existing list row as it was.
                                        if (notReaded > 0) {
                                            imDB.saveOrUpdate(messageListBean);
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The event carries null instead of a single
                                                    // ChatBean, because several messages from different
                                                    // discussions may have been saved.
                                                    BusProvider.getBusInstance().post(new ReceiveMessageEvent(null));
                                                }
                                            });
                                        }
                                    }
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }).start();


                    break;
                // Forwards the converted score JSON string to subscribers as a
                // MusicXmlToJsonEvent.
                case 32:
                    String xmlJson = (String) msg.obj;
                    //通知发送到组件中
                    sendEvent(new MusicXmlToJsonEvent(xmlJson));
                    break;
                // Server-side logout push: it follows the same logout path as login code 1, but
                // calls showHint or setLoginOther instead of the password-change UI.
                case 100001: {
                    // Uses the same lock expression as reLogin and the CODE_PW_AMEND branch of
                    // dealMessage.
                    synchronized (BaseApplication.isLogOut) {

                        UDPProxy.logout();
                        BaseApplication.isLogOut = true;
                        if (AppManager.getAppManager().currentActivity() instanceof BaseActivity && AppManager.isTopActivity()) {
                            AppManager.getAppManager().currentActivity().showHint();
                        } else if (AppManager.getAppManager().currentActivity() instanceof BaseActivity) {
                            AppManager.getAppManager().currentActivity().setLoginOther(true);
                        }
                        break;
                    }
                }
            }
        }
    };
    //发包超时 手动登录
    Runnable reloginRun = new Runnable() {
        @Override
        public void run() {
            reLogin();
        }
    };

    public UdpService() {
        BusProvider.getBusInstance().register(this);
    }

    /**
     * Keeps the input order inside each discussion's list. The order between discussions follows
     * HashMap iteration, not arrival order.
     */
    private Map<Integer, List<ChatBean>> groupByDisId(List<ChatBean> chatBeanList) {
        Map<Integer, List<ChatBean>> map = new HashMap<>();
        for (ChatBean c : chatBeanList) {
            if (!map.containsKey(c.disId)) {
                map.put(c.disId, new ArrayList<ChatBean>());
            }
            map.get(c.disId).add(c);
        }
        return map;
    }

    /**
     * Builds ChatBeans from server offline entries. create_time is converted from seconds to
     * milliseconds, so 1700000000 becomes 1700000000000.
     */
    private List<ChatBean> mapper2ChatBean(List<DisOfflineMessage.OfflinemsgBean> offlinemsg) {
        List<ChatBean> chatBeanList = new ArrayList<>();
        try {

            long lastTimeLog = 0;
            for (DisOfflineMessage.OfflinemsgBean o : offlinemsg) {
                ChatBean chatBean = new ChatBean();
                chatBean.content = o.content;
                chatBean.msgId = o.msgid;
                chatBean.fromId = o.from;
                chatBean.disId = o.disc_id;
                chatBean.uid = AppContext.getUid();
                chatBean.createTime = o.create_time * 1000L;
                // Makes timeLog strictly increasing within the batch even when the clock does not
                // move. For example, three messages read while the clock shows 1000 get 1000, 1001
                // and 1002, which keeps the timeLog-based ids distinct.
                chatBean.timeLog = Math.max(System.currentTimeMillis(), lastTimeLog + 1);
                lastTimeLog = chatBean.timeLog;
                chatBean.isMine = false;
                chatBean.is_dis = true;
                // Only the first parsed element decides whether the message is treated as a
                // picture and gets the picture's width, height and size.
                MsgData msgData = MessageUtil.parseMessage(o.content);
                BaseData b = msgData.datas.get(0);
                if (b.type == 1) {
                    PictureData p = (PictureData) b;
                    chatBean.image_width = p.image_width;
                    chatBean.image_size = p.image_size;
                    chatBean.image_height = p.image_height;
                    chatBean.content_type = 1;
                }
                // A DbException from either lookup leaves the loop through the catch below, so
                // only the entries converted before the failure are returned.
                DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, o.disc_id);
                if (discussionBean != null) {
                    DiscussionMemberBean discussionMemberBean = imDB.findById(DiscussionMemberBean.class, discussionBean.dis_id + "_" + o.from);
                    if (discussionMemberBean != null) {
                        chatBean.headerUrl = discussionMemberBean.head_img;
                        chatBean.sex = String.valueOf(discussionMemberBean.sex);
                    }
                    chatBean.mark_name = discussionBean.dis_name;
                }
                chatBean.id = AppContext.getUid() + "_" + o.disc_id + "_" + chatBean.timeLog;
                chatBeanList.add(chatBean);
            }
        } catch (DbException e) {
            // The catch sits outside the loop, so one failed lookup ends the conversion for the
            // remaining entries.
            e.printStackTrace();
        }
        return chatBeanList;
    }

    /**
     * Removing before posting collapses repeated requests into one. For example, timeouts at 0 s
     * and 4 s give a single reLogin at about 14 s.
     */
    private void postRelogin() {
        mHandler.removeCallbacks(reloginRun);
        mHandler.postDelayed(reloginRun, 10 * 1000);
    }


    /**
     * Returns null, so clients cannot bind; the service is used only through startService and
     * onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * initData runs before UDPProxy.initUDP, so the databases and presenters exist before the
     * first message can reach mHandler.
     */
    @Override
    public void onCreate() {

        super.onCreate();
        initData();
        UDPProxy.initUDP(mHandler);//初始化
    }

    /**
     * Opens the four databases this service uses and creates both presenters with this service as
     * their view.
     */
    public void initData() {
        imDB = DBUtil.initIM_DB(this);
        have_new_friend_DB = DBUtil.initHave_Newfriend_Db(this);

        desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(this);
        common_DB = DBUtil.init_COMMON_DB(this);

        getFriendListPresenter = new GetFriendListPresenterImp(this);
        iDiscussionPresenter = new DiscussionPresenterImpl(this);
    }

    private boolean isTopActivity(BaseActivity currentActivity) {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) currentActivity.getApplicationContext()
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        if (pids.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo pid : pids) {
            if (pid.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && pid.processName.equals(currentActivity.getPackageName())) {
                isTop = true;
                break;
            }
        }
        return isTop;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips both the command handling and the startForeground calls.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                int cmd = bundle.getInt("cmd");
                switch (cmd) {

                    case 1:
                        // Resetting the counter and login flag before starting the two list
                        // requests and the login lets their three results arrive in any order.
                        friend_discuss_callback = 0;
                        isLoginOk = false;
                        loadDiscussionListFromRemote();
                        getFriendDataFromServer();
                        // Logs in only when both username and password are non-empty. The returned
                        // ack id is stored with value 1 in loginMap, which handler case 3000
                        // reads.
                        String username = bundle.getString("username");
                        String pwd = bundle.getString("pwd");
                        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(pwd)) {
                            int ackId = UDPProxy.login(username, pwd, BaseApplication.regId, UDPProxy.IS_STUDENT);
                            BaseApplication.loginMap.put(ackId,1);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Below API 18 an empty Notification is used. From API 18 UdpService2 is started too,
            // and on API 26 and later a low-importance channel is created first, because a
            // foreground notification there needs a channel.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                startForeground(GRAY_SERVICE_ID, new Notification());
            } else {
                Intent innerIntent = new Intent(this, UdpService2.class);
                startService(innerIntent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String serviceChannelId = CHANNEL_ONE_ID + ".service";
                    NotificationChannel notificationChannel = new NotificationChannel(serviceChannelId, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(notificationChannel);
                    startForeground(GRAY_SERVICE_ID, new Notification.Builder(UdpService.this, serviceChannelId).build());
                }else {
                    startForeground(GRAY_SERVICE_ID, new Notification());
                }
            }
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // Unregisters from the bus before logging out of UDP, so no subscriber method runs during
        // the teardown.
        MyLogUtil.e(TAG, "onDestroy: \n" + TAG + "服务结束了");
        BusProvider.getBusInstance().unregister(this);
        UDPProxy.logout();
        super.onDestroy();
    }


    /**
     * Runs on the handler thread and is synchronized on the service. Routing happens in three
     * independent stages: the PK codes, codes of 500 and above, and all other codes; then a second
     * if-chain for notification codes; then a third check for the badge codes. A single code may
     * take part in more than one stage.
     */
    @RequiresApi(api = 17)
    private synchronized void dealMessage(Message msg) {
        // The raw string is kept because the discussion handlers re-parse it into their own
        // message classes.
        String s = msg.obj.toString();
        UDPMessage udpMessage = JsonUtils.deserialize(s, UDPMessage.class);
        // The four PK codes only forward an event; they skip the database work in the other
        // branches.
        if (udpMessage.code == UDPMessage.CODE_PK_INVITE_ENTER_ROOM) {
            //邀请进入pk主场的邀请
            sendEvent(new InviteEnterRoomEvent());
        } else if (udpMessage.code == UDPMessage.CODE_PK_INVITE_SCORE) {
            sendEvent(new InviteScoreEvent(udpMessage.content));
        } else if (udpMessage.code == UDPMessage.CODE_PK_LAST_SCORE) {
            sendEvent(new PkMasterLastScoreEvent(udpMessage.content));
        } else if (udpMessage.code == UDPMessage.CODE_PK_MATCH) {
            sendEvent(new PkMasterMatchEvent(udpMessage.content));
        } else if (udpMessage.code >= 500) {
            //群聊消息
            long time = udpMessage.time;
            // Codes of 500 and above first store the message time as the discussion update marker.
            // loadDiscussionListFromRemote later sends this marker as the start time of an
            // incremental list request.
            try {
                DiscussionLastUpdateBean last = imDB.findById(DiscussionLastUpdateBean.class, AppContext.getUid());
                if (last != null) {
                    last.lastUpdateTime = String.valueOf(time);
                } else {
                    last = new DiscussionLastUpdateBean();
                    last.id = AppContext.getUid();
                    last.lastUpdateTime = String.valueOf(time);
                }
                imDB.saveOrUpdate(last);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Each discussion code goes to its own handler; codes not listed only update the
            // marker.
            switch (udpMessage.code) {
                case UDPMessage.CODE_MESSAGE_DISCUSSION:
                    //群聊消息
                    if (udpMessage.from != AppContext.getUid()) {
                        // Discussion messages sent by the current user are not stored or counted
                        // here.
                        dealChatMessage(udpMessage, true);
                    }
                    break;
                case UDPMessage.CODE_CREAT_DISCUSSION:
                    if (udpMessage.discussion.uid != AppContext.getUid()) {
                        //被别人邀请加入群聊,才处理,自己创建的不做处理 自己创建的群组 本身数据就有
                        dealInvitation(udpMessage);
                    } else {
                        MyLogUtil.d(TAG, "dealMessage: \n创建群，群主对udp消息进行过滤");
                    }
                    break;
                case UDPMessage.CODE_REMOVE_DISCUSSION:
                    MyLogUtil.d(TAG, "dealMessage: \n删除群组");
                    dealRemoveDiscussion(msg);
                    break;
                case UDPMessage.CODE_UPDATE_DISCUSSION:
                    //更新群消息
                    MyLogUtil.d(TAG, "dealMessage: \n更新群组信息（普通群或者班级群）");
                    // Updates sent by the current user are ignored, and so are member updates
                    // further down.
                    if (udpMessage.from != AppContext.getUid()) {
                        dealUpdateDiscussion(msg);
                    }


                    break;
                case UDPMessage.CODE_ADD_MEMBER_DISCUSSION:
                    //添加群成员
                    MyLogUtil.d(TAG, "dealMessage: \n添加群成员（普通群或者班级群）");
                    dealAddDisMember(msg);
                    break;
                case UDPMessage.CODE_REMOVE_MEMBER_DISCUSSION:
                    MyLogUtil.d(TAG, "dealMessage: \n删除群成员（普通群或者班级群）");
                    dealRemoveDisMember(msg, udpMessage.from);
                    break;
                case UDPMessage.CODE_UPDATE_MEMBER_DISCUSSION:
                    //修改群成员
                    MyLogUtil.d(TAG, "dealMessage: \n更新群成员信息（普通群或者班级群）");
                    if (udpMessage.from != AppContext.getUid()) {
                        dealUpdateMember(msg);
                    }
                    break;
                default:
                    break;
            }
        } else {
            //单聊消息
            String regex = "\\\"msgid\":\\s*\\d*,";
            // Extracts the numeric msgid from the raw JSON text. For example, "msgid": 123, is
            // matched, split on ":" to " 123,", trimmed to "123," and the last character is
            // dropped to give 123. It is saved as the offline start point for every code in this
            // branch.
            Pattern mPattern = Pattern.compile(regex);
            Matcher matcher = mPattern.matcher(s);
            if (matcher.find()) {
                String string = matcher.group();
                String maxStr = string.split(":")[1].trim();
                int maxMsgId = Integer.parseInt(maxStr.substring(0, maxStr.length() - 1));
                // The OffLineBean row is keyed by uid, so each match overwrites the previous value
                // rather than adding a row.
                try {
                    //获取当前最大消息id
                    imDB.saveOrUpdate(new OffLineBean(AppContext.getUid(), maxMsgId));
                } catch (DbException e) {
                    e.printStackTrace();
                }


            }
            switch (udpMessage.code) {
                case UDPMessage.CODE_PW_AMEND:
                    // The break inside the synchronized block leaves both the block and the
                    // switch.
                    synchronized (BaseApplication.isLogOut) {
                        UDPProxy.logout();
                        BaseApplication.isLogOut = true;
                        if (AppManager.getAppManager().currentActivity() instanceof BaseActivity && AppManager.isTopActivity()) {
                            AppManager.getAppManager().currentActivity().showPwChange(udpMessage.content);
                        } else if (AppManager.getAppManager().currentActivity() instanceof BaseActivity) {
                            AppManager.getAppManager().currentActivity().setLoginOther(true);
                            AppManager.getAppManager().currentActivity().setPwOrAccount(udpMessage.content);
                        }
                        break;
                    }
                case UDPMessage.CODE_RECEIVE_MESSAGE:
                    dealChatMessage(udpMessage, false);
                    break;
                case UDPMessage.CODE_FRIEND_APPLY:
                    dealFriendApply(udpMessage);
                    break;
                case UDPMessage.CODE_ADD_FRIEND_AGREE:
                    dealAddFriendAgree(udpMessage);
                    break;
                case UDPMessage.CODE_REFUSE_FRIEND:
                    dealRefuse(udpMessage);
                    break;
                case UDPMessage.CODE_DELETE_FRIEND:
                    dealDeleteFriend(udpMessage);
                    break;
                case UDPMessage.CODE_UPDATE_FRIEND:
                    updateFriend(udpMessage);
                    break;
                case UDPMessage.CODE_MODIFY_SUTDENT_INFO:
                    //学生信息刷新
                    dealModifyStudentInfo(udpMessage);
                    break;

            }
        }
        // Second chain: it is checked for every code, including those already handled above.
        if (udpMessage.code == UDPMessage.CODE_HOMEWORK_ENDTIP) {
            //作业结束 弹框
            if (AppManager.getAppManager().currentActivity() != null && !(AppManager.getAppManager().currentActivity() instanceof LoginActivity) && !(AppManager.getAppManager().currentActivity() instanceof AppStart)) {
                // The pop-up is shown only when a current activity exists and it is neither the
                // login screen nor the start screen.
                AppManager.getAppManager().currentActivity().showHomeWorkEndPop();
            }
        } else if (udpMessage.code == UDPMessage.CODE_SYSTEM_MESSAGE) {
            //系统消息
            dealSysMessage(udpMessage);

        } else if (udpMessage.code == UDPMessage.CODE_HOMEWORK_NOTIFY) {
            //练习提醒消息
            if (!AppManager.isTopActivity()) {
                // Reminder notifications are raised only while AppManager reports the app as not
                // in front.
                generateNotification("练习提醒", udpMessage.content, R.mipmap.ic_launcher, MyHomeWorkViewPagerActivity.class, 0, null);
            }
        } else if (udpMessage.code == UDPMessage.CODE_APPRECIATION_NOTIFY) {
            if (!AppManager.isTopActivity()) {
                generateNotification("请及时处理您的赏析任务", udpMessage.content, R.mipmap.ic_launcher, EBookActivity.class, 0, null);
            }
        } else if (udpMessage.code == UDPMessage.CODE_APPRECIATION_PUBLISH) {
            //当前消息为服务器推送的跳转到赏析界面内的内容
            //此时该通知需要进行红点的更新 且广播给主界面 UI更新
            try {
                // The appreciation counter is kept per user in desktop_red_DB and increased by one
                // per push. The event carries the new total, for example 3 after three pushes.
                AppreciationRedBean appreciationRedBean = desktop_red_DB.findById(AppreciationRedBean.class, "" + AppContext.getUid());
                if (appreciationRedBean == null) {
                    appreciationRedBean = new AppreciationRedBean();
                    appreciationRedBean.id = AppContext.getUid() + "";
                }
                appreciationRedBean.num++;
                desktop_red_DB.saveOrUpdate(appreciationRedBean);
                sendEvent(new ShowAppreciationRedEvent(appreciationRedBean.num));
            } catch (DbException e) {
                e.printStackTrace();
            }
            // The notification text prefers apns_msg's aps.alert.body and falls back to
            // udpMessage.content when any level is missing or the body is empty.
            if (!AppManager.isTopActivity()) {
                PushApsBean apsBean = null;
                if (!StringUtils.isEmpty(udpMessage.apns_msg)) {
                    apsBean = JsonUtils.deserializeWithNull(udpMessage.apns_msg, PushApsBean.class);
                }
                String content = udpMessage.content;
                if (apsBean != null) {
                    if (apsBean.aps != null) {
                        if (apsBean.aps.alert != null) {
                            if (!StringUtils.isEmpty(apsBean.aps.alert.body)) {
                                content = apsBean.aps.alert.body;
                            }
                        }
                    }
                }
                generateNotification("您有新的赏析任务", content, R.mipmap.ic_launcher, EBookActivity.class, 0, null);
            }

        } else if (udpMessage.code == UDPMessage.CODE_SING_KING_COMMIT) {
            // If saving fails, content keeps whatever value was read before the failure, which may
            // still be the empty string, and the notification is raised with it.
            String content = "";
            try {
                SongKingMsgBean songKingMsgBean = JsonUtils.deserialize(udpMessage.content, SongKingMsgBean.class);
                songKingMsgBean.setUid(String.valueOf(AppContext.getUid()));
                content = songKingMsgBean.getContent();
                common_DB.saveOrUpdate(songKingMsgBean);
                sendEvent(new ShowSongKingMessageEvent(songKingMsgBean));
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (!AppManager.isTopActivity()) {
                generateNotification("我是歌王", content, R.mipmap.ic_launcher, SongKingMessageActivity.class, 0, null);
            }


        } else if (udpMessage.code == UDPMessage.CODE_ZONE_MESSAGE) {
            //成长空间的消息

            dealZoneMsg(udpMessage);
        } else if (udpMessage.code == UDPMessage.CODE_ACTIVITY_MESSAGE) {
            dealActivityMsg(udpMessage);

        } else if (udpMessage.code == UDPMessage.CODE_PUSH_MESSAGE) {

            // Nothing is shown when apns_msg does not deserialize or has no aps part.
            if (!AppManager.isTopActivity()) {
                PushMessageBean pushMessageBean = JsonUtils.deserialize(udpMessage.apns_msg, PushMessageBean.class);
                if (pushMessageBean != null && pushMessageBean.getAps() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("url", pushMessageBean.getAps().getServer().getData());
                    // The text is split on "-": for example, "Sale-Today only" gives the title
                    // "Sale" and the body "Today only". Parts after the second are dropped, and
                    // text without "-" becomes the title with an empty body.
                    String[] contents = udpMessage.content.split("-");
                    if (contents != null && contents.length > 1) {
                        generateNotification(contents[0], contents[1], R.mipmap.ic_launcher, HomeAdDetailActivity.class, udpMessage.uid, bundle);
                    } else {
                        generateNotification(udpMessage.content, "", R.mipmap.ic_launcher, HomeAdDetailActivity.class, udpMessage.uid, bundle);
                    }
                }

            }
        }
        // For the four practice and homework codes, the badge counters are updated and the whole
        // message is posted on the bus.
        if (udpMessage.code == UDPMessage.CODE_PRACTICE || udpMessage.code == UDPMessage.CODE_HOMEWORK_RECORD || udpMessage.code == UDPMessage.CODE_PUBLISH_HOMEWORK || udpMessage.code == UDPMessage.CODE_SIMULATION) {
            //发送消息红点

            setDesktopRedNum(udpMessage);
            BusProvider.getBusInstance().post(new UDPEvent(udpMessage));
        }
    }

    private void dealZoneMsg(UDPMessage udpMessage) {
        // The zone payload is a JSON string inside content, and it is tagged with the logged-in
        // uid before saving.
        ZoneMsgBean zoneMsg = JsonUtils.deserialize(udpMessage.content, ZoneMsgBean.class);
        //成长空间数据储存 赞 评论 发布的消息
        zoneMsg.setUid(AppContext.getInstance().getLoginInfoFromDb().uid);
        // The notification is built before the row is saved, so a save failure still leaves the
        // notification shown.
        if (!AppManager.isTopActivity()) {
            String message = "您有一条新消息";
            String type = zoneMsg.getType();
            // Types "1", "4" and "5" use the student name plus content, "2" and "3" use fixed
            // phrases, and any other type keeps the default text.
            if (type.equals("1") || type.equals("4") || type.equals("5")) {
                message = zoneMsg.getStudent_name() + zoneMsg.getContent();
            } else if (type.equals("2")) {
                message = zoneMsg.getStudent_name() + "删除了评论";
            } else if (type.equals("3")) {
                message = zoneMsg.getStudent_name() + "给你点了赞";
            }
            generateNotification("行知艺+", message, R.mipmap.ic_launcher, GrowUpViewPagerActivity.class, 0, null);
        }
        try {
            imDB.saveOrUpdate(zoneMsg);
            BusProvider.getBusInstance().post(new ReceiveZoneMessageEvent(zoneMsg));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void dealActivityMsg(UDPMessage udpMessage) {
        if (!AppManager.isTopActivity()) {
            Bundle bundle = new Bundle();
            generateNotification(udpMessage.content, "", R.mipmap.ic_launcher, RevisionMainActivity.class, udpMessage.uid, bundle);
        }
        // The saved zone row carries only the uid and the activity flag; subscribers get it
        // through ReceiveZoneMessageEvent.
        ZoneMsgBean zoneMsg = new ZoneMsgBean();
        zoneMsg.setUid(AppContext.getInstance().getLoginInfoFromDb().uid);
        zoneMsg.setActivity(true);
        try {
            imDB.saveOrUpdate(zoneMsg);
            BusProvider.getBusInstance().post(new ReceiveZoneMessageEvent(zoneMsg));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void dealSysMessage(UDPMessage udpMessage) {
        try {
            // One message-list row, keyed uid_0_2 (for example "7_0_2" for uid 7), stands for all
            // system messages; each push overwrites it.
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, AppContext.getUid() + "_0" + "_" + 2);
            if (messageListBean == null) {
                messageListBean = new MessageListBean();
            }
            messageListBean.setId(AppContext.getUid() + "_0" + "_" + 2);
            messageListBean.type = 2;
            messageListBean.setUid(AppContext.getUid());
            // The unread count is set to 1 rather than incremented, so several pushes still show
            // one unread item.
            messageListBean.isRed = 1;
            SystemMessageBean systemMessageBean = JsonUtils.deserialize(udpMessage.content, SystemMessageBean.class);
            messageListBean.fid = StringUtils.parseInt(systemMessageBean.id);
            systemMessageBean.uid = AppContext.getUid() + "";
            systemMessageBean.setSys_id(StringUtils.parseInt(systemMessageBean.id));
            messageListBean.setName(systemMessageBean.getTitle());
            messageListBean.setMark_name(systemMessageBean.getTitle());
            //设置消息列表的content的内容

            MsgData msgData = new MsgData();
            String content = systemMessageBean.getTitle();
            // The title goes through parseEtContentStr and generateMessageContent, so the list
            // shows it in the same stored format as chat text.
            List<BaseData> das = MessageUtil.parseEtContentStr(content);
            msgData.datas = das;

            messageListBean.setContent(MessageUtil.generateMessageContent(msgData));
            // The server time is in seconds and is stored in milliseconds.
            messageListBean.setTime(StringUtils.parseLong(systemMessageBean.getTime()) * 1000L);
            imDB.saveOrUpdate(messageListBean);
            imDB.saveOrUpdate(systemMessageBean);
            //发送广播
            BusProvider.getBusInstance().post(new ReceiveSysMessageEvent(systemMessageBean));
            // This notification is raised without the in-front check the other notification
            // branches use.
            generateNotification(systemMessageBean.title, systemMessageBean.contents, R.mipmap.ic_launcher, SystemMessageActivity.class, 0, null);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void dealRemoveDiscussion(Message msg) {

        // The raw JSON is parsed again here because RemoveDiscussion has its own shape.
        RemoveDiscussion removeDiscussion = JsonUtils.deserialize((String) msg.obj, RemoveDiscussion.class);
        //群只做删除标记
        String updateDisSql = "update " + TableUtils.getTableName(DiscussionBean.class) + " set del = '1' where uid = " + AppContext.getUid() + " and dis_id = " + removeDiscussion.disc_id;
        // The discussion row is only marked del = '1'; its messages and members stay in the
        // database.
        try {
            imDB.execNonQuery(updateDisSql);
            // Removing the discussion also clears the class fields of the stored login info and
            // zeroes the homework badge.
            LoginInfo mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
            mLoginInfo.grade = 0;
            mLoginInfo.admin_id = "0";
            mLoginInfo.teacher_name = "";
            mLoginInfo.room_id = "0";
            mLoginInfo.room_name = "";
            AppContext.getInstance().updateLoginInfo(mLoginInfo);
            // The homework badge is reset only when a badge row already exists for the user.
            DesktopRedBean desktopRedBean = desktop_red_DB.findById(DesktopRedBean.class, AppContext.getUid());
            if (desktopRedBean != null) {
                desktopRedBean.homeworkRed = 0;
                desktop_red_DB.saveOrUpdate(desktopRedBean);
            }
            sendEvent(new RemoveDiscussionEvent(String.valueOf(removeDiscussion.disc_id)));
        } catch (DbException e) {
            e.printStackTrace();
            MyLogUtil.e("UdpService", e);
        }

    }

    private void updateFriend(UDPMessage udpMessage) {
        String content = udpMessage.content;
        try {
            // The same sender is looked up both as a friend (uid_from) and as a single-chat
            // message-list row (uid_from_0); each found row is updated from the same JSON.
            FriendsBean friendsBean = imDB.findById(FriendsBean.class, AppContext.getUid() + "_" + udpMessage.from);
            MessageListBean messageListBean = imDB.findById(MessageListBean.class, AppContext.getUid() + "_" + udpMessage.from + "_0");
            // JSONException, DbException and any other failure end up in the one catch at the
            // bottom.
            JSONObject jsonObject = new JSONObject(content);
            if (friendsBean != null) {
                // The event type starts as NAME. A "sex" key changes it to SEX, and "head_img",
                // checked last, wins over both. For example, {"sex":1,"head_img":"u"} gives HEAD.
                int type = UpdateFriendDesEvent.NAME;
                if (jsonObject.has("name")) {
                    String name = jsonObject.getString("name");
                    friendsBean.setFriend_name(name);
                }
                if (jsonObject.has("sex")) {
                    type = UpdateFriendDesEvent.SEX;
                    int sex = jsonObject.getInt("sex");
                    friendsBean.setGender(sex + "");
                }
                if (jsonObject.has("school_name")) {
                    String school_name = jsonObject.getString("school_name");
                    friendsBean.setSchool(school_name);
                }
                if (jsonObject.has("head_img")) {
                    type = UpdateFriendDesEvent.HEAD;
                    String head_img = jsonObject.getString("head_img");
                    friendsBean.setUrl(head_img);
                }
                imDB.saveOrUpdate(friendsBean);
                sendEvent(new UpdateFriendDesEvent(friendsBean, type));
            }

            // The message-list row is updated independently of the friend row, so either may be
            // updated alone.
            if (messageListBean != null) {

                if (jsonObject.has("name")) {
                    String name = jsonObject.getString("name");
                    messageListBean.setName(name);
                }
                if (jsonObject.has("sex")) {
                    int sex = jsonObject.getInt("sex");
                    messageListBean.setGender(sex + "");
                }
                if (jsonObject.has("school_name")) {
                    String school_name = jsonObject.getString("school_name");
                    messageListBean.setSchoolName(school_name);
                }
                if (jsonObject.has("head_img")) {
                    String head_img = jsonObject.getString("head_img");
                    messageListBean.setImagePath(head_img);
                }
                imDB.saveOrUpdate(messageListBean);
                sendEvent(new UpdateFriendDesInMessageListEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理删除好友消息的 方法
     *
     * @param udpMessage
     */
    private void dealDeleteFriend(UDPMessage udpMessage) {
        MyLogUtil.e(udpMessage.content);
        //删除好友的时候 应该将本地该好友的消息记录一并删除
        if (imDB == null) {
            // The database is opened lazily in case this runs before initData.
            imDB = DBUtil.initIM_DB(this);
        }
        // Deletes the friend's zone rows and the local friend data, then asks friend lists to
        // refresh with type 2.
        ZoneDbUtil.delFriendZone(imDB, AppContext.getUid(), udpMessage.from);
        FriendDBUtil.deleteFriendInLocal("" + udpMessage.from, imDB);
        BusProvider.getBusInstance().post(new UpdateFriendListEvent(2));
    }

    private void dealRefuse(UDPMessage udpMessage) {
        // The notification is skipped while NewFriendActivity is current; it uses request code 3
        // and a bundle with type 3.
        if (!(AppManager.getAppManager().currentActivity() instanceof NewFriendActivity)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            generateNotification("行知消息", "你有一条新的消息", R.mipmap.ic_launcher, RevisionMainActivity.class, 3, bundle);
        }
        // The refusal counts as one more new-friend item and is saved with state 4.
        setHaveFriendData(udpMessage, 1);
        try {
            FriendDBUtil.saveToDB(udpMessage, this, 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusProvider.getBusInstance().post(new NewFriendEvent(udpMessage));
    }

    private void dealAddFriendAgree(UDPMessage udpMessage) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        // The sender id doubles as the PendingIntent request code and the notification id, so
        // agreements from different senders show as separate notifications.
        generateNotification("行知消息", "你有一条新的消息", R.mipmap.ic_launcher, RevisionMainActivity.class, udpMessage.from, bundle);
        try {
            // The friend is stored with state 3 and also given a message-list entry.
            FriendDBUtil.saveToDB(udpMessage, this, 3);
            FriendDBUtil.saveNewFriendToMessageDB(udpMessage, this, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusProvider.getBusInstance().post(new NewFriendEvent(udpMessage, 1));
        BusProvider.getBusInstance().post(new UpdateFriendListEvent(1));
    }

    private void dealFriendApply(UDPMessage udpMessage) {

        try {
            // A request from someone whose local row already has state "0" is ignored completely:
            // no notification, no counter and no save.
            FriendsBean friendsBean = imDB.findById(FriendsBean.class, AppContext.getUid() + "_" + udpMessage.from);
            if (friendsBean == null || !"0".equals(friendsBean.getState())) {
                if (!(AppManager.getAppManager().currentActivity() instanceof NewFriendActivity)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    generateNotification("行知消息", "你有一条新的消息", R.mipmap.ic_launcher, RevisionMainActivity.class, 3, bundle);
                }
                //好友请求
                setHaveFriendData(udpMessage, 1);
                try {
                    FriendDBUtil.saveToDB(udpMessage, this, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BusProvider.getBusInstance().post(new NewFriendEvent(udpMessage));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    private void dealModifyStudentInfo(final UDPMessage udpMessage) {

        // The student info is fetched again over HTTP. The request key is removed from
        // BaseNetCenter.reqs in both the failure and the success callback.
        OkHttpNetCenter.getInstance().get(URLs.GET_BIND_STUDENT_INFO, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                BaseNetCenter.reqs.remove(request.toString());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                BaseNetCenter.reqs.remove(response.request().toString());
                // OkHttp runs this callback off the main thread; only the bus post below is moved
                // back through mHandler.
                String data = response.body().string();
                MyLogUtil.json("UdpService", data);
                GetStudentInfoResponse getStudentInfoResponse = JsonUtils.deserialize(data, GetStudentInfoResponse.class);
                LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
                loginInfo.student_no = getStudentInfoResponse.data.student_no;
                loginInfo.name = getStudentInfoResponse.data.name;
                loginInfo.room_id = String.valueOf(getStudentInfoResponse.data.room_id);
                loginInfo.room_name = getStudentInfoResponse.data.room_name;
                loginInfo.art_teacher_name = getStudentInfoResponse.data.art_teacher_name;
                loginInfo.teacher_name = getStudentInfoResponse.data.teacher_name;
                loginInfo.admin_id = getStudentInfoResponse.data.admin_id;
                loginInfo.art_admin_id = getStudentInfoResponse.data.art_admin_id;
                loginInfo.school_id = getStudentInfoResponse.data.school_id;
                loginInfo.school_name = getStudentInfoResponse.data.school_name;
                loginInfo.grade = getStudentInfoResponse.data.grade;
                loginInfo.sex = getStudentInfoResponse.data.sex;
                AppContext.getInstance().updateLoginInfo(loginInfo);
                // The message is queued in UDPMessage before the event is posted, so subscribers
                // can find it there.
                UDPMessage.putUdpMessage(udpMessage);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BusProvider.getBusInstance().post(new UDPEvent(udpMessage));
                    }
                });
            }
        });
    }

    private void dealUpdateDiscussion(Message msg) {
        //群聊的更新消息
        UpdateMemberDiscussion updateMemberDiscussion = JsonUtils.deserialize((String) msg.obj, UpdateMemberDiscussion.class);
        // The payload is parsed twice: the outer message, then its content string as the
        // discussion update.
        UpdateDiscussionBean updateDiscussionBean = JsonUtils.deserialize(updateMemberDiscussion.content, UpdateDiscussionBean.class);

        try {
            // Only a discussion already stored locally is updated; unknown ids are ignored.
            DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUid() + "_" + updateDiscussionBean.discussion.id);
            if (discussionBean != null) {
                discussionBean.dis_name = updateDiscussionBean.discussion.topic;
                // The server sends integer flags; 1 maps to true and any other value to false.
                discussionBean.is_classroom_dis = updateDiscussionBean.discussion.is_classroom == 1;
                discussionBean.is_open = updateDiscussionBean.discussion.is_open == 1;
                discussionBean.update_time = String.valueOf(updateDiscussionBean.discussion.update_time);
                // The message-list row keeps the discussion name in mark_name, so a rename updates
                // it there as well.
                MessageListBean messageListBean = imDB.findById(MessageListBean.class, AppContext.getUid() + "_" + discussionBean.dis_id + "_" + 1);
                if (messageListBean != null) {
                    messageListBean.mark_name = discussionBean.dis_name;
                    imDB.saveOrUpdate(messageListBean);
                }
                imDB.saveOrUpdate(discussionBean);
                BusProvider.getBusInstance().post(new ModifyDisNameEvent(discussionBean));
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void dealAddDisMember(Message msg) {
        UpdateMemberDiscussion updateMemberDiscussion = JsonUtils.deserialize((String) msg.obj, UpdateMemberDiscussion.class);
        AddDisMemberBean addDisMemberBean = JsonUtils.deserialize(updateMemberDiscussion.content, AddDisMemberBean.class);
        try {
            MsgData msgData = new MsgData();
            // The inviter is looked up as a friend, so their mark name or friend name can appear
            // in the generated text.
            FriendsBean friend = imDB.findById(FriendsBean.class, AppContext.getUid() + "_" + updateMemberDiscussion.from);
            // Only a discussion row with del = 0 counts as existing. A missing or deleted one
            // means the current user was the one added, which picks the "you were invited"
            // wording.
            DiscussionBean d = imDB.findFirst(Selector.from(DiscussionBean.class).where("id", "=", AppContext.getUid() + "_" + updateMemberDiscussion.disc_id).and("del", "=", 0));
            String message = "";
            // Gives the joined names of the added users, other than the current user, and their
            // member beans.
            Map<String, Object> map = generateNames(addDisMemberBean.user, updateMemberDiscussion.disc_id);
            if (d == null) {
                d = new DiscussionBean();
                if (friend != null) {
                    message = "你被" + (StringUtils.isEmpty(friend.getMark_name()) ? friend.getFriend_name() : friend.getMark_name()) + "邀请加入了群聊";
                } else {
                    message = "你被邀请加入了群聊";
                }
            } else {
                if (friend != null) {
                    message = map.get("name") + "被" + (StringUtils.isEmpty(friend.getMark_name()) ? friend.getFriend_name() : friend.getMark_name()) + "邀请加入了群聊";
                } else {
                    message = map.get("name") + "被邀请加入了群聊";
                }
                // For an existing discussion the list row's avatar is refreshed, because the
                // discussion head image changes when members join.
                MessageListBean messageListBean = imDB.findById(MessageListBean.class, d.id + "_1");
                if (messageListBean != null) {
                    messageListBean.imagePath = addDisMemberBean.discussion.head;
                    imDB.saveOrUpdate(messageListBean);
                }
            }
            d.dis_id = updateMemberDiscussion.disc_id;
            d.uid = AppContext.getUid();
            d.headerUrl = addDisMemberBean.discussion.head;
            d.createUid = StringUtils.parseInt(addDisMemberBean.discussion.uid);
            // The key is rebuilt as uid_disId, so a new bean matches the lookup keys used
            // elsewhere.
            d.id = d.uid + "_" + d.dis_id;
            d.create_time = addDisMemberBean.discussion.create_time;
            d.del = addDisMemberBean.discussion.del;
            d.dis_name = addDisMemberBean.discussion.topic;
            d.is_open = StringUtils.parseInt(addDisMemberBean.discussion.is_open) == 1;
            d.update_time = addDisMemberBean.discussion.update_time;
            d.is_classroom_dis = StringUtils.parseInt(addDisMemberBean.discussion.is_classroom) == 1;
            d.dis_size = StringUtils.parseInt(addDisMemberBean.discussion.size);
            d.classroom_id = addDisMemberBean.discussion.classroom_id;
            d.headerUrl = addDisMemberBean.discussion.head;
            // When the discussion belongs to a class, every earlier class discussion of the user
            // is marked deleted first. The row saved afterwards carries the server's own del
            // value.
            if (d.classroom_id > 0) {
                String sql = "update " + TableUtils.getTableName(DiscussionBean.class) + " set del = '1' where uid = " + AppContext.getUid() + " and classroom_id > 0";
                imDB.execNonQuery(sql);
            }
            // The notice is stored as a one-element text message in the same content format as
            // chat messages.
            SimpleData simpleData = new SimpleData(message);
            List<BaseData> a = new ArrayList<>();
            a.add(simpleData);
            msgData.datas = a;
            String s = MessageUtil.generateMessageContent(msgData);
            ChatBean chatBean = new ChatBean();
            chatBean.type = 0;
            chatBean.disId = updateMemberDiscussion.disc_id;
            chatBean.content = s;
            chatBean.headerUrl = friend == null ? "" : friend.getUrl();
            // The server time is in seconds and is converted to milliseconds for createTime.
            chatBean.createTime = updateMemberDiscussion.time * 1000;
            chatBean.friend_name = friend == null ? "" : friend.getFriend_name();
            chatBean.mark_name = friend == null ? "" : friend.getMark_name();
            chatBean.fromId = updateMemberDiscussion.from;
            chatBean.is_dis = true;
            chatBean.message_send_status = MessageSendStatus.SENDED;
            chatBean.timeLog = System.currentTimeMillis();
            chatBean.sex = friend == null ? "0" : friend.getGender();
            chatBean.uid = AppContext.getUid();
            // This id is built from fromId, unlike the uid_disId_timeLog ids used for other
            // discussion messages.
            chatBean.id = chatBean.uid + "_" + chatBean.fromId + "_" + chatBean.timeLog;

            imDB.saveOrUpdate(d);
            imDB.saveOrUpdate(chatBean);
            // Saves the member beans built by generateNames under the "members" key.
            imDB.saveOrUpdateAll((List<DiscussionMemberBean>) map.get("members"));
            BusProvider.getBusInstance().post(new AddMemberEvent(d));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a member bean for every user and a comma-joined list of the users other than the
     * current user. For example, users A(5), B(7) and C(9) with uid 7 give "A,C". If the current
     * user is the only one, both map keys stay absent.
     */
    private Map<String, Object> generateNames(List<AddDisMemberBean.UserBean> user, int disId) {
        Map<String, Object> map = new HashMap<>();
        List<DiscussionMemberBean> discussionMemberBeanList = new ArrayList<>();
        int uid = AppContext.getUid();
        StringBuilder s = new StringBuilder();
        for (AddDisMemberBean.UserBean u : user) {

            DiscussionMemberBean d = new DiscussionMemberBean();
            d.uid = Integer.parseInt(u.uid);
            d.sex = Integer.parseInt(u.sex);
            d.head_img = u.head_img;
            d.name = u.name;
            d.dis_id = disId;
            d.id = d.dis_id + "_" + d.uid;
            d.uuid = AppContext.getUid();
            discussionMemberBeanList.add(d);
            // The current user is stored as a member but left out of the name list.
            if (Integer.parseInt(u.uid) != uid) {
                s.append(u.name).append(",");
            }
        }
        if (!StringUtils.isEmpty(s.toString())) {

            if (s.toString().contains(",")) {
                s.deleteCharAt(s.lastIndexOf(","));

                map.put("name", s.toString());
                map.put("members", discussionMemberBeanList);
            }
        }

        return map;
    }

    private void dealRemoveDisMember(Message msg, int from) {
        //这里分为两种情况
        UpdateMemberDiscussion updateMemberDiscussion = JsonUtils.deserialize((String) msg.obj, UpdateMemberDiscussion.class);
        ExitMessageContentBean exitMessageContentBean = JsonUtils.deserialize(updateMemberDiscussion.content, ExitMessageContentBean.class);
        try {
            // Two cases: if the exit list contains the current uid, the whole discussion is marked
            // deleted; otherwise the leaving members are marked deleted and the size and avatar
            // are refreshed.
            if (exitMessageContentBean.exit.contains("" + AppContext.getUid())) {
                //当前退出人是自己，群状态更改为删除
                DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUid() + "_" + updateMemberDiscussion.disc_id);
                if (discussionBean != null) {
                    discussionBean.dis_size = exitMessageContentBean.discussion.size;
                    // The discussion is marked deleted but kept, so its history stays readable.
                    discussionBean.del = "1";
                    discussionBean.headerUrl = exitMessageContentBean.discussion.head;
                    MessageListBean messageListBean = imDB.findById(MessageListBean.class, AppContext.getUid() + "_" + discussionBean.dis_id + "_" + 1);
                    if (messageListBean != null) {
                        messageListBean.imagePath = discussionBean.headerUrl;
                        imDB.saveOrUpdate(messageListBean);
                    }

                    imDB.saveOrUpdate(discussionBean);
                    BusProvider.getBusInstance().post(new RemovedFromDisEvent(discussionBean, from));
                }
            } else {
                DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUid() + "_" + updateMemberDiscussion.disc_id);
                if (discussionBean != null) {
                    discussionBean.dis_size = exitMessageContentBean.discussion.size;
                    discussionBean.headerUrl = exitMessageContentBean.discussion.head;
                    MessageListBean messageListBean = imDB.findById(MessageListBean.class, AppContext.getUid() + "_" + updateMemberDiscussion.disc_id + "_1");
                    if (messageListBean != null) {
                        messageListBean.imagePath = exitMessageContentBean.discussion.head;
                        imDB.update(messageListBean);
                    }

                    // Selects the members of this discussion whose uid appears in the exit list,
                    // and flags them rather than deleting them.
                    List<DiscussionMemberBean> updateList = imDB.findAll(Selector.from(DiscussionMemberBean.class).where("dis_id", "=", exitMessageContentBean.discussion.id).and("uid", "in", exitMessageContentBean.exit));
                    for (DiscussionMemberBean d : updateList) {
                        d.del = 1;
                    }
                    // Only the del column is written back for these rows.
                    imDB.updateAll(updateList, "del");
                    imDB.saveOrUpdate(discussionBean);
                    BusProvider.getBusInstance().post(new DeleteDisMemberEvent(discussionBean.id));
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    private String generateUids(List<String> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : list) {
            stringBuilder.append(s).append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        return stringBuilder.toString();
    }

    private void dealUpdateMember(Message msg) {
        UpdateMemberDiscussion updateMemberDiscussion = JsonUtils.deserialize((String) msg.obj, UpdateMemberDiscussion.class);
        UpdateMessageContentBean updateMessageContentBean = JsonUtils.deserialize(updateMemberDiscussion.content, UpdateMessageContentBean.class);
        // Member rows are keyed disId_uid, the same key generateDiscussionMemberBeanList and
        // mapper2Member build.
        String id = updateMessageContentBean.discussion.id + "_" + updateMessageContentBean.user.uid;
        try {
            DiscussionMemberBean discussionMemberBean = imDB.findById(DiscussionMemberBean.class, id);
            if (discussionMemberBean != null) {
                // Only the in-group mark name changes; the other member fields stay as stored.
                discussionMemberBean.disMakeName = updateMessageContentBean.user.markname;
                imDB.saveOrUpdate(discussionMemberBean);
                sendEvent(new ModifyDisMemberNameEvent(discussionMemberBean));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private void dealChatMessage(UDPMessage udpMessage, boolean isDisc) {

        try {
            // The msgId lookup removes duplicates; work continues only when the query returns a
            // non-null, empty list.
            List<ChatBean> oldChatBeanList = imDB.findAll(Selector.from(ChatBean.class).where("msgId", "=", udpMessage.msgid));
            if(oldChatBeanList!= null&&oldChatBeanList.size()<=0) {
                // The badge is raised before the content is parsed, so it counts a new message
                // even if parsing later yields null.
                setDesktopRedNum(udpMessage);

                // A null parse result stops processing here, so nothing is stored for that
                // message.
                MsgData msgData = MessageUtil.parseMessage(udpMessage.content);
                if (msgData != null) {


                    ChatBean chatBean = new ChatBean();
                    chatBean.content = udpMessage.content;
                    chatBean.message_send_status = MessageSendStatus.SENDED;
                    chatBean.msgId = udpMessage.msgid;
                    chatBean.fromId = udpMessage.from;
                    chatBean.disId = udpMessage.disc_id;
                    chatBean.uid = AppContext.getUid();
                    chatBean.createTime = udpMessage.time * 1000L;
                    chatBean.timeLog = System.currentTimeMillis();
                    chatBean.isMine = false;
                    // The first element alone decides the picture metadata, as in mapper2ChatBean.
                    BaseData b = msgData.datas.get(0);
                    if (b.type == 1) {
                        PictureData p = (PictureData) b;
                        chatBean.image_width = p.image_width;
                        chatBean.image_size = p.image_size;
                        chatBean.image_height = p.image_height;
                        chatBean.content_type = 1;
                    }
                    MessageListBean messageListBean = new MessageListBean();

                    // Discussion rows use type 1 and the discussion id; single-chat rows use the
                    // sender id with the type field as constructed.
                    if (isDisc) {
                        messageListBean.type = 1;
                        messageListBean.id = AppContext.getUid() + "_" + udpMessage.disc_id + "_" + messageListBean.type;
                    } else {
                        messageListBean.id = AppContext.getUid() + "_" + udpMessage.from + "_" + messageListBean.type;
                    }
                    // Unread increases by one per message, and the stored draft is carried over
                    // because the bean is new.
                    try {
                        //消息未读数的添加
                        MessageListBean oldMessage = imDB.findById(MessageListBean.class, messageListBean.id);
                        if (oldMessage == null) {
                            messageListBean.isRed = 1;
                        } else {
                            //当前的未读递增
                            messageListBean.isRed = oldMessage.isRed + 1;
                            //草稿保持原样
                            messageListBean.draft = oldMessage.draft;
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // Line breaks become spaces, so the list preview stays on one line.
                    messageListBean.content = udpMessage.content.replace("\n", " ").replace("\r", " ");
                    messageListBean.uid = AppContext.getUid();
                    messageListBean.fid = udpMessage.from;

                    messageListBean.time = chatBean.createTime;
                    boolean Is_shield = false;
                    String title = "";

                    if (isDisc) {
                        //群聊消息
                        DiscussionBean discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUid() + "_" + udpMessage.disc_id);
                        // Names, avatar, sex, id and the notification are filled only when both
                        // the discussion row and the sender's member row exist.
                        if (discussionBean != null) {
                            title = discussionBean.dis_name;
                            DiscussionMemberBean discussionMemberBean = imDB.findById(DiscussionMemberBean.class, discussionBean.dis_id + "_" + udpMessage.from);

                            if (discussionMemberBean != null) {
                                chatBean.mark_name = discussionBean.dis_name;
                                // The display name falls back in this order: group mark name, then
                                // nickName, then name.
                                if (!StringUtils.isEmpty(discussionMemberBean.disMakeName)) {
                                    chatBean.disMarkName = discussionMemberBean.disMakeName;
                                } else if (!StringUtils.isEmpty(discussionMemberBean.nickName)) {
                                    chatBean.disMarkName = discussionMemberBean.nickName;
                                } else if (!StringUtils.isEmpty(discussionMemberBean.name)) {
                                    chatBean.disMarkName = discussionMemberBean.name;
                                }
                                chatBean.id = AppContext.getUid() + "_" + discussionBean.dis_id + "_" + chatBean.timeLog;
                                chatBean.is_dis = true;
                                chatBean.headerUrl = discussionMemberBean.head_img;
                                chatBean.sex = String.valueOf(discussionMemberBean.sex);
                                messageListBean.dis_id = discussionBean.dis_id;
                                messageListBean.name = discussionBean.dis_name;
                                messageListBean.imagePath = discussionBean.headerUrl;
                                messageListBean.mark_name = discussionBean.dis_name;
                                // A shielded discussion stores the message as usual and only skips
                                // the notification.
                                if ("1".equals(discussionBean.is_shield)) {
                                    //当前群消息被屏蔽
                                    Is_shield = true;
                                }

                                if (!Is_shield) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("chatType", ChatType.CHAT_DISCUSSION);
                                    bundle.putParcelable("disBean", discussionBean);
                                    String content = getContent(msgData);
                                    String cont = StringUtils.getDisMemberName(discussionMemberBean) + ":" + content;
                                    // The notification text is "member name:preview", and it is
                                    // raised only when the app is not in front.
                                    if (!AppManager.isTopActivity()) {
                                        generateFriendMessageNotification(title, cont, R.mipmap.ic_launcher, ChatDemoActivity.class, 0, bundle);
                                    }
                                }
                            }
                        }
                    } else {
                        //单聊消息
                        chatBean.id = AppContext.getUid() + "_" + udpMessage.from + "_" + chatBean.timeLog;

                        // A sender with no local friend row gets a placeholder row whose name is
                        // its id, so the bundle below has values. In that case the title stays
                        // empty.
                        FriendsBean friendsBean = imDB.findById(FriendsBean.class, AppContext.getUid() + "_" + udpMessage.from);
                        if (friendsBean != null) {

                            // Shielding is read from the stored friend; any value other than "1"
                            // leaves notifications on.
                            if ("1".equals(friendsBean.getIs_shield())) {
                                //当前好友消息被屏蔽
                                Is_shield = true;
                            } else if ("0".equals(friendsBean.getIs_shield())) {
                                Is_shield = false;
                            }
                            chatBean.mark_name = friendsBean.getMark_name();

                            chatBean.friend_name = friendsBean.getFriend_name();
                            chatBean.sex = friendsBean.getGender();
                            chatBean.headerUrl = friendsBean.getUrl();
                            messageListBean.name = friendsBean.getFriend_name();
                            messageListBean.imagePath = friendsBean.getUrl();
                            messageListBean.mark_name = friendsBean.getMark_name();

                            messageListBean.grade = friendsBean.getGrade();
                            messageListBean.gender = friendsBean.getGender();
                            messageListBean.vip_id = friendsBean.getVip_id();
                            messageListBean.schoolName = friendsBean.getSchool();
                            // The title prefers the mark name and falls back to the friend name.
                            if (StringUtils.isEmpty(friendsBean.getMark_name())) {
                                title = friendsBean.getFriend_name();
                            } else {
                                title = friendsBean.getMark_name();
                            }
                        } else {
                            //数据库没有缓存该好友的信息，先保存一条只含id的好友记录
                            friendsBean = new FriendsBean();
                            friendsBean.setId(messageListBean.uid + "_" + messageListBean.fid);
                            friendsBean.setUserID(messageListBean.uid + "");
                            friendsBean.setFriend_id(messageListBean.fid + "");
                            friendsBean.setFriend_name(String.valueOf(messageListBean.fid));
                            imDB.saveOrUpdate(friendsBean);

                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("mark_name", friendsBean.getMark_name());
                        // friend_id is stored as text and parsed here; for a placeholder row it is
                        // the sender id itself.
                        bundle.putInt("fid", Integer.parseInt(friendsBean.getFriend_id()));
                        bundle.putString("fname", friendsBean.getFriend_name());
                        bundle.putString("img_head", friendsBean.getUrl());
                        bundle.putString("f_sex", friendsBean.getGender());
                        String content = getContent(msgData);
                        if (!Is_shield) {
                            if (!AppManager.isTopActivity()) {
                                generateFriendMessageNotification(title, content, R.mipmap.ic_launcher, ChatDemoActivity.class, 0, bundle);
                            }
                        }
                    }
                    // The chat row is saved before the list row, and the event carries the saved
                    // chat bean.
                    imDB.save(chatBean);

                    imDB.saveOrUpdate(messageListBean);
                    //发送广播
                    BusProvider.getBusInstance().post(new ReceiveMessageEvent(chatBean));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    private void setDesktopRedNum(UDPMessage udpMessage) {
        //每次消息小红点的更新
        if (desktop_red_DB == null) {
            // The badge database is opened lazily in case this runs before initData.
            desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(this);
        }
        try {
            // One badge row per user, keyed by the uid as text.
            DesktopRedBean desktopRedBean = desktop_red_DB.findById(DesktopRedBean.class, AppContext.getUid() + "");
            if (desktopRedBean == null) {
                desktopRedBean = new DesktopRedBean();
                desktopRedBean.id = AppContext.getUid() + "";
            }
            // Friend codes add to friendRed, the two chat codes add to messageRed, and other codes
            // below 500 are queued and counted through analysisUdpMessage.
            if (udpMessage.code == UDPMessage.CODE_FRIEND_APPLY) {
                desktopRedBean.friendRed++;
            } else if (udpMessage.code == UDPMessage.CODE_ADD_FRIEND_AGREE) {
                desktopRedBean.friendRed++;
            } else if (udpMessage.code == UDPMessage.CODE_REFUSE_FRIEND) {
                desktopRedBean.friendRed++;
            } else if (udpMessage.code == UDPMessage.CODE_RECEIVE_MESSAGE) {
                desktopRedBean.messageRed++;
            } else if (udpMessage.code == UDPMessage.CODE_MESSAGE_DISCUSSION) {
                desktopRedBean.messageRed++;
            } else if (udpMessage.code < 500) {
                UDPMessage.putUdpMessage(udpMessage);
                analysisUdpMessage(desktopRedBean, udpMessage);
            }
            // The launcher badge is the sum of five counters. For example, friendRed 1, messageRed
            // 2 and homeworkRed 3, with the others at 0, give 6.
            int badgeCount = desktopRedBean.friendRed + desktopRedBean.messageRed + desktopRedBean.examRed + desktopRedBean.practiceRed + desktopRedBean.homeworkRed;
            CommonUtils.setLunchRed(badgeCount, this);
            desktop_red_DB.saveOrUpdate(desktopRedBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private String getContent(MsgData msgData) {
        String content = "";
        // Builds the notification preview from the first element. Empty text falls through to the
        // second element, and a single empty text element gives a fixed phrase.
        BaseData firstData = msgData.datas.get(0);
        if (firstData.type == 0) {
            SimpleData simpleData = (SimpleData) firstData;
            if (!StringUtils.isEmpty(simpleData.content)) {
                content = simpleData.content;
            } else if (msgData.datas.size() > 1) {
                // The second element's type picks the preview: 0 its text, 1 a picture label, 2
                // the face name, 3 a share label, 6 a PK label. Other types leave the empty
                // string.
                BaseData secondData = msgData.datas.get(1);
                switch (secondData.type) {
                    case 0:
                        content = ((SimpleData) secondData).content;
                        break;
                    case 1:
                        content = "[图片]";
                        break;
                    case 2:
                        // Face names are looked up under the key "[face_N]"; a missing key yields
                        // null.
                        content = BaseApplication.fileName2ZhMap.get("[face_" + (((FaceData) secondData).sysfaceindex + "") + "]");
                        break;
                    case 3:
                        content = "[分享]";
                        break;
                    case 6:
                        content = "[PK]";
                        break;
                }
            } else {
                content = "发送了一条消息";
            }
        } else if (firstData.type == 1) {
            content = "[图片]";
        } else if (firstData.type == 2) {
            content = BaseApplication.fileName2ZhMap.get("[face_" + (((FaceData) firstData).sysfaceindex + "") + "]");
        } else if (firstData.type == 3) {
            content = "[分享]";
        } else if (firstData.type == 6) {
            content = "[PK]";
        }
        return content;
    }

    private void dealInvitation(UDPMessage udpMessage) {
        //长连接接受到群聊推送

        DiscussionBean discussionBean = new DiscussionBean();
        // The discussion is built from the push itself; its size is the number of users the push
        // lists.
        discussionBean.dis_id = udpMessage.discussion.id;
        discussionBean.create_time = String.valueOf(udpMessage.discussion.create_time);
        discussionBean.dis_name = udpMessage.discussion.topic;
        discussionBean.dis_size = udpMessage.user.size();
        discussionBean.update_time = String.valueOf(udpMessage.discussion.update_time);
        discussionBean.createUid = udpMessage.discussion.uid;
        discussionBean.headerUrl = udpMessage.discussion.head;
        discussionBean.uid = AppContext.getUid();
        discussionBean.del = "0";
        discussionBean.classroom_id = udpMessage.discussion.classroom_id;
        discussionBean.id = discussionBean.uid + "_" + discussionBean.dis_id;
        // For a class discussion the earlier class discussions are marked deleted before this row
        // is saved with del "0", so the new one stays active.
        if (discussionBean.classroom_id > 0) {
            deletePreClassDiscussion();
        }
        // The discussion, its members and the generated notice are saved in that order; a
        // DbException skips the remaining steps.
        try {
            //群信息的添加

            imDB.saveOrUpdate(discussionBean);
            //群成员的添加
            imDB.saveOrUpdateAll(generateDiscussionMemberBeanList(udpMessage.user, discussionBean.dis_id));
            //消息列表中给一条新的消息提示
            generateCreateDiscussionMessage(discussionBean, udpMessage);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void deletePreClassDiscussion() {
        try {
            // Marks every class discussion of the user as deleted, whatever its id.
            String updatePreClassSql = "update " + TableUtils.getTableName(DiscussionBean.class) + " set del = '1' where uid = " + AppContext.getUid() + " and classroom_id > 0";
            imDB.execNonQuery(updatePreClassSql);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void generateCreateDiscussionMessage(DiscussionBean discussionBean, UDPMessage udpMessage) {
        try {
            int uid = AppContext.getUid();
            //加入有新朋友加入
            MsgData msgData = new MsgData();
            // The notice text comes from generateMessage and is stored in the chat message format.
            SimpleData simpleDatadata = new SimpleData(generateMessage(udpMessage));
            List<BaseData> a = new ArrayList<>();
            a.add(simpleDatadata);
            msgData.datas = a;
            String s = MessageUtil.generateMessageContent(msgData);
            ChatBean chatBean = new ChatBean();
            chatBean.content = s;
            chatBean.type = 0;
            chatBean.is_dis = true;
            chatBean.uid = uid;
            chatBean.fromId = udpMessage.from;
            chatBean.disId = discussionBean.dis_id;
            // With orderBy's desc flag set to true, findFirst returns the discussion's message
            // with the latest createTime.
            Selector selector = Selector.from(ChatBean.class).where("uid", "=", uid).and("disId", "=", discussionBean.dis_id).orderBy("createTime", true);
            ChatBean chatBean1 = imDB.findFirst(selector);

            // With no earlier message, createTime, timeLog and the id come from the clock.
            // Otherwise the notice gets a createTime one unit after the latest message.
            if (chatBean1 == null) {
                chatBean.createTime = System.currentTimeMillis() - 24 * 3600L;
                chatBean.timeLog = System.currentTimeMillis();
                chatBean.id = uid + "_" + discussionBean.dis_id + "_" + chatBean.timeLog;
            } else {
                chatBean.createTime = chatBean1.createTime + 1;
            }
            imDB.saveOrUpdate(chatBean);
            BusProvider.getBusInstance().post(new CreateDiscussionMessageEvent(discussionBean));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private String generateMessage(UDPMessage udpMessage) {
        StringBuilder result = new StringBuilder();
        // Finds the creator's name by matching discussion.uid and lists the other members except
        // the current user. For example, creator A with B, C and yourself gives "A邀请了你和B、C加入群聊",
        // and only A and yourself gives "A邀请了你加入群聊".
        List<DiscussionMemberVo> disList = udpMessage.user;
        String createUserName = "";
        for (DiscussionMemberVo di : disList) {
            if (udpMessage.discussion.uid == di.uid) {
                createUserName = di.name;
                continue;
            }
            if (di.uid != AppContext.getUid()) {
                result.append(di.name).append("、");
            }
        }
        // The trailing "、" is removed before the suffix is appended and the creator prefix
        // inserted at position 0.
        return result.length() > 0 ? result.deleteCharAt(result.lastIndexOf("、")).append("加入群聊").insert(0, createUserName + "邀请了你和").toString() : createUserName + "邀请了你加入群聊";
    }

    private List<DiscussionMemberBean> generateDiscussionMemberBeanList(List<DiscussionMemberVo> discussionMemberVoList, int dis_id) {

        List<DiscussionMemberBean> discussionMemberBeenList = new ArrayList<>();
        DiscussionMemberBean discussionMemberBean;
        for (DiscussionMemberVo f : discussionMemberVoList) {
            discussionMemberBean = new DiscussionMemberBean();
            discussionMemberBean.id = dis_id + "_" + f.uid;
            discussionMemberBean.dis_id = dis_id;
            // The in-group mark name starts as the plain name, so the display-name fallback in
            // dealChatMessage finds a value.
            discussionMemberBean.disMakeName = f.name;
            discussionMemberBean.head_img = f.head_img;
            discussionMemberBean.uid = f.uid;
            discussionMemberBean.name = f.name;
            discussionMemberBean.sex = f.sex;
            discussionMemberBeenList.add(discussionMemberBean);
        }
        return discussionMemberBeenList;
    }


    private void analysisUdpMessage(DesktopRedBean desktopRedBean, UDPMessage udpMessage) {
        // Drains every code queued in UDPMessage, adds its queued count to the red and total
        // counters, then removes that code's messages. For example, two queued 204 messages add 2
        // to homeworkRed and 2 to homeworkNum.
        for (Integer code : UDPMessage.getMessageMap().keySet()) {
            switch (code) {
                case 201:
                    if (UDPMessage.getMessageMap().get(code).size() > 0) {
                        desktopRedBean.practiceRed += UDPMessage.getMessageMap().get(code).size();
                        desktopRedBean.practiceNum += UDPMessage.getMessageMap().get(code).size();
                    }
                    break;
                case 202:
                    if (UDPMessage.getMessageMap().get(code).size() > 0) {
                        desktopRedBean.examRed += UDPMessage.getMessageMap().get(code).size();
                        desktopRedBean.examNum += UDPMessage.getMessageMap().get(code).size();
                    }
                    break;
                case 204:
                    if (UDPMessage.getMessageMap().get(code).size() > 0) {
                        desktopRedBean.homeworkRed += UDPMessage.getMessageMap().get(code).size();
                        desktopRedBean.homeworkNum += UDPMessage.getMessageMap().get(code).size();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        // The homework notification text comes from the current message's apns_msg
                        // alert, not from the queued messages.
                        if (!StringUtils.isEmpty(udpMessage.apns_msg)) {
                            ApnsBean apnsBean = JsonUtils.deserialize(udpMessage.apns_msg, ApnsBean.class);
                            if (apnsBean != null) {
                                generateNotification(apnsBean.getAps().getAlert().getTitle(), apnsBean.getAps().getAlert().getBody(), R.mipmap.ic_launcher, MyHomeWorkViewPagerActivity.class, 1, bundle);
                            }
                        }

                    }
                    break;
                case 205:
                    if (UDPMessage.getMessageMap().get(code).size() > 0) {
                        // Code 205 moves its count from homeworkRed to homeworkRecordRed and also
                        // adds it to homeworkRecordNum.
                        desktopRedBean.homeworkRed -= UDPMessage.getMessageMap().get(code).size();
                        desktopRedBean.homeworkRecordRed += UDPMessage.getMessageMap().get(code).size();
                        desktopRedBean.homeworkRecordNum += UDPMessage.getMessageMap().get(code).size();
                    }
                    break;

            }
            // Removing a code's queue after counting stops the next call from counting the same
            // messages again.
            UDPMessage.removeMessages(code);
        }
    }

    private void setHaveFriendData(UDPMessage udpMessage, int hasNewFriend) {
        // The new-friend counter is keyed by the uid from the stored login info, which is text.
        String uid = AppContext.getInstance().getLoginInfoFromDb().uid;
        try {

            HaveNewFriend haveNewFriend = have_new_friend_DB.findById(HaveNewFriend.class, uid);
            if (haveNewFriend != null) {
                haveNewFriend.id = uid;
                // Adds to the stored count. For example, 2 pending plus 1 gives 3.
                haveNewFriend.hasNewFriend += hasNewFriend;
            } else {
                haveNewFriend = new HaveNewFriend();
                haveNewFriend.id = uid;
                haveNewFriend.hasNewFriend = hasNewFriend;
            }

            if (have_new_friend_DB == null) {
                have_new_friend_DB = DBUtil.initHave_Newfriend_Db(this);
            }
            have_new_friend_DB.saveOrUpdate(haveNewFriend);


        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /* 收到通知时短暂点亮屏幕 */
    private PowerManager.WakeLock m_wakeLockObj = null;

    public void acquireWakeLock(long milltime) {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // These flags turn the screen on and keep it on briefly after release.
        m_wakeLockObj = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, TAG);
        // The timed acquire releases itself after milltime milliseconds; each call replaces the
        // field with a new lock.
        m_wakeLockObj.acquire(milltime);
    }

    /* 释放唤醒锁 */
    public void ReleaseWakeLock() {
        // Releases only a lock that is still held, then clears the field.
        if ((m_wakeLockObj != null) && (m_wakeLockObj.isHeld())) {
            m_wakeLockObj.release();
            m_wakeLockObj = null;
        }
    }


    private void generateSystemNotification(Class<? extends BaseActivity> cls) {
        if (!(AppManager.getAppManager().currentActivity() instanceof RevisionMainActivity)) {
            //非首页
            generateNotification("行知消息", "你有一条新的消息", R.mipmap.ic_launcher, cls, 1, null);
        }
    }

    //拉取群列表和好友列表
    private void loadDiscussionListFromRemote() {
        int uid = AppContext.getUid();
        try {
            // With no stored marker the request starts from time 0 and fetches the full list;
            // otherwise it fetches changes since the marker.
            DiscussionLastUpdateBean discussionLastUpdateBean = imDB.findById(DiscussionLastUpdateBean.class, uid);
            int time = 0;
            if (discussionLastUpdateBean != null) {
                // The marker is stored as text and parsed as an int here.
                time = Integer.parseInt(discussionLastUpdateBean.lastUpdateTime);
            }
            iDiscussionPresenter.getDiscusstionList(new GetDiscusstionListRequest(uid, time));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void getFriendDataFromServer() {
        GetFriendRequest getFriendRequest = new GetFriendRequest();
        getFriendRequest.uid = Integer.valueOf(AppContext.getInstance().getLoginInfoFromDb().uid);
        // A timestamp of 0 asks for the full friend list each time.
        getFriendRequest.timestamp = 0;
        getFriendListPresenter.getFriendList(getFriendRequest);
    }

    @Override
    public void getFriendListCallBack(final GetFriendResponse response) {
        MyLogUtil.e(TAG, "getFriendListCallBack: \nudp中获取好友列表回调");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread. SourceDateList is cleared and refilled from the response,
                // then saved in one batch.
                if (response.data != null) {
                    FriendsFromServerBean fromServerBean = response.data;
                    List<FriendsFromServerBean.ListBean> listBeen = fromServerBean.getList();
                    SourceDateList.clear();

                    FriendServerToLocal friendServerToLocal = new FriendServerToLocal(getApplicationContext());


                    // FriendServerToLocal fills SourceDateList from the server entries.
                    friendServerToLocal.moreTomore(listBeen, SourceDateList);

                    try {
                        imDB.saveOrUpdateAll(SourceDateList);

                    } catch (DbException e) {
                        e.printStackTrace();

                    }
                    // The refresh event is posted back through mHandler so subscribers get it on
                    // the handler thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            BusProvider.getBusInstance().post(new FriendRefreshEvent());
                        }
                    });
                }
                // isFriOk is set even when data is null, so a friend response without data does
                // not hold back the offline request.
                isFriOk = true;
                postListLoaded();
            }
        }).start();


    }

    //获取好友的数据  存储到本地
    private List<FriendsBean> SourceDateList = new ArrayList<>();

    @Override
    public void getFriendListError() {

    }


    @Override
    public void getDiscusstionListCallback(final GetDiscusstionListResponse getDiscusstionListResponse) {
        if (getDiscusstionListResponse != null && getDiscusstionListResponse.data != null) {

            // The server time becomes the new incremental marker before the logout check, so it is
            // stored even after a logout.
            DiscussionLastUpdateBean discussionLastUpdateBean = new DiscussionLastUpdateBean();
            discussionLastUpdateBean.id = AppContext.getUid();
            discussionLastUpdateBean.lastUpdateTime = String.valueOf(getDiscusstionListResponse.data.time);
            try {
                imDB.saveOrUpdate(discussionLastUpdateBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After a logout the list is not stored, and isDisOk and postListLoaded are not
            // touched.
            if (!BaseApplication.isLogOut) {


                if (getDiscusstionListResponse != null && getDiscusstionListResponse.data != null && getDiscusstionListResponse.data.list != null && getDiscusstionListResponse.data.list.size() > 0) {

                    // A non-empty list is mapped and saved on a new thread; an empty list marks
                    // the discussions as loaded at once.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DiscussionLastUpdateBean discussionLastUpdateBean = new DiscussionLastUpdateBean();
                                discussionLastUpdateBean.id = AppContext.getUid();
                                discussionLastUpdateBean.lastUpdateTime = String.valueOf(getDiscusstionListResponse.data.time);
                                imDB.saveOrUpdate(discussionLastUpdateBean);
                                List<String> ds = new ArrayList<String>();
                                List<GetDiscusstionListResponse.DataBean.ListBean> lls = getDiscusstionListResponse.data.list;
                                for (GetDiscusstionListResponse.DataBean.ListBean l : lls) {
                                    for (GetDiscusstionListResponse.DataBean.ListBean.UserBean u : l.user) {
                                        // A discussion where the current user's member entry has
                                        // del "1" is marked deleted and its uid_id key collected.
                                        // For example, uid 7 in discussion 42 gives "7_42" for
                                        // RemovedFromOfflineEvent.
                                        if ("1".equals(u.del) && AppContext.getUid() == u.uid) {
                                            l.del = "1";
                                            ds.add(AppContext.getUid() + "_" + l.id);
                                        }
                                    }
                                }

                                // Members are saved before discussions, and mapper reads the
                                // stored discussions while deciding which rows to write.
                                imDB.saveOrUpdateAll(mapper2Member(getDiscusstionListResponse.data));
                                imDB.saveOrUpdateAll(mapper(getDiscusstionListResponse.data));
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendEvent(new RemovedFromOfflineEvent(ds));
                                    }
                                });
                                // isDisOk and the counter are advanced only after both saves
                                // succeed; a DbException skips them.
                                isDisOk = true;
                                postListLoaded();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();


                } else {
                    isDisOk = true;
                    postListLoaded();
                }
            }
        }
    }

    private List<DiscussionMemberBean> mapper2Member(GetDiscusstionListResponse.DataBean data) {
        List<DiscussionMemberBean> discussionMemberBeanList = new ArrayList<DiscussionMemberBean>();
        List<GetDiscusstionListResponse.DataBean.ListBean> list = data.list;
        int n = list.size();
        GetDiscusstionListResponse.DataBean.ListBean listBean;
        for (int i = 0; i < n; i++) {

            listBean = data.list.get(i);
            for (GetDiscusstionListResponse.DataBean.ListBean.UserBean u : listBean.user) {
                DiscussionMemberBean discussionMemberBean = new DiscussionMemberBean();
                // Member keys follow the disId_uid format used by the other member lookups.
                discussionMemberBean.id = listBean.id + "_" + u.uid;
                discussionMemberBean.disMakeName = u.markname;
                discussionMemberBean.dis_id = StringUtils.parseInt(listBean.id);
                discussionMemberBean.head_img = u.head_img;
                discussionMemberBean.name = u.name;
                discussionMemberBean.sex = u.sex;
                discussionMemberBean.uid = u.uid;
                discussionMemberBean.uuid = AppContext.getUid();
                // The server sends del as text; StringUtils.parseInt turns it into the int column.
                discussionMemberBean.del = StringUtils.parseInt(u.del);
                discussionMemberBeanList.add(discussionMemberBean);
            }
        }
        return discussionMemberBeanList;
    }

    private List<DiscussionBean> mapper(GetDiscusstionListResponse.DataBean dataBean) {
        List<DiscussionBean> list = new ArrayList<DiscussionBean>();
        DiscussionBean discussionBean;

        for (GetDiscusstionListResponse.DataBean.ListBean listBean : dataBean.list) {
            discussionBean = new DiscussionBean();
            discussionBean.id = AppContext.getUid() + "_" + listBean.id;
            try {
                // A discussion that does not list the current user is skipped if the local copy is
                // deleted or there is no local copy. For example, an unknown discussion without
                // the user produces no row.
                DiscussionBean discussionBean1 = imDB.findById(DiscussionBean.class, discussionBean.id);

                boolean noNeedUpdateDis = false;
                if (discussionBean1 != null) {
                    if ("1".equals(discussionBean1.del) && !containsSelf(listBean.user)) {
                        noNeedUpdateDis = true;
                    }
                }

                if (discussionBean1 == null && !containsSelf(listBean.user)) {
                    noNeedUpdateDis = true;
                }
                // Only kept discussions get fields and are returned; the others stay as they are
                // locally.
                if (!noNeedUpdateDis) {
                    discussionBean.create_time = listBean.create_time;
                    discussionBean.createUid = Integer.parseInt(listBean.uid);
                    discussionBean.del = listBean.del;
                    discussionBean.dis_name = listBean.topic;
                    discussionBean.dis_size = Integer.parseInt(listBean.size);
                    discussionBean.headerUrl = listBean.head;
                    discussionBean.dis_id = Integer.parseInt(listBean.id);
                    discussionBean.is_shield = listBean.is_shield;
                    discussionBean.update_time = listBean.update_time;
                    discussionBean.uid = AppContext.getUid();
                    discussionBean.classroom_id = listBean.classroom_id;
                    list.add(discussionBean);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    private boolean containsSelf(List<GetDiscusstionListResponse.DataBean.ListBean.UserBean> userBeenList) {
        int uid = AppContext.getUid();
        // Returns true on the first user whose uid matches the current uid; an empty list gives
        // false.
        for (GetDiscusstionListResponse.DataBean.ListBean.UserBean userBean : userBeenList) {
            if (userBean.uid == uid) {
                return true;
            }
        }
        return false;
    }

    private void postListLoaded() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Incremented on the handler thread, so the two worker threads do not race on the
                // counter. The callback that makes it 2, if the login already succeeded, triggers
                // the request.
                friend_discuss_callback++;
                if (isLoginOk && friend_discuss_callback == 2) {
                    getOfflineMessage();
                }
            }
        });
    }

    private void getOfflineMessage() {
        if (isFriOk && isDisOk) {
            Log.d(TAG, "getOfflineMessage: \n获取离线消息");
            try {
                // The offline request starts from the highest msgid stored by dealMessage, or from
                // 0 when none is stored.
                OffLineBean offLineBean = imDB.findById(OffLineBean.class, AppContext.getUid());
                if (offLineBean != null) {
                    UDPProxy.getOfflineMsg(offLineBean.messageid);
                } else {
                    UDPProxy.getOfflineMsg(0);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    private void generateFriendMessageNotification(String title, String content, int resid, Class<? extends BaseActivity> cls, int requestCode, Bundle bundle) {

        // The bundle travels as the "bundle" extra, which the opened activity reads.
        Intent intent = new Intent(getApplicationContext(), cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // Chat notifications pass 0 as both the request code and the notification id, so a new
        // chat notification replaces the previous one.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            // Creating a channel with an existing id updates its name, so the channel is renamed
            // to the latest title.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, title, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);

        } else {
            if (notificationManagerCompat == null) {
                notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(resid);
        // Sound and vibration follow the "ring" and "vibration" preferences, each defaulting to
        // true.
        boolean isRing = BaseApplication.getPreferences().getBoolean("ring", true);
        if (isRing) {
            setNotificationSound();
        }
        boolean isVibration = BaseApplication.getPreferences().getBoolean("vibration", true);
        if (isVibration) {
            // Pattern: wait 2000 ms, vibrate 1000 ms, then pause 2000 ms.
            builder.setVibrate(new long[]{2000L, 1000L, 2000L});
        }
        // The built notification is stored in the field before sendMiuiLuncher reads it.
        notification = builder.build();
        sendMiuiLuncher();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.notify(requestCode, notification);
        } else {
            notificationManagerCompat.notify(requestCode, notification);
        }
        // Lights the screen for 2000 ms after posting.
        acquireWakeLock(2000);

    }

    private Notification notification;


    void sendMiuiLuncher() {
        //小米角标推送
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {//判断是否小米手机
            // On devices whose manufacturer matches, the message count is set to 0 through a
            // reflected extra object; any reflection failure is caught and the notification is
            // posted as usual.
            try {
                Field field = notification.getClass().getDeclaredField("extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void generateNotification(String title, String content, int resid, Class<? extends BaseActivity> cls, int id, Bundle bundle) {
        Intent intent = new Intent(getApplicationContext(), cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // id is both the PendingIntent request code and the notification id, and
        // HideNotificaationEvent cancels notifications by these ids.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, title, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);

        } else {
            if (notificationManagerCompat == null) {
                notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(resid);

        // Sound and vibration follow the same preferences as chat notifications.
        boolean isRing = BaseApplication.getPreferences().getBoolean("ring", true);
        if (isRing) {
            setNotificationSound();
        }
        boolean isVibration = BaseApplication.getPreferences().getBoolean("vibration", true);
        if (isVibration) {
            builder.setVibrate(new long[]{2000L, 1000L, 2000L});
        }
        // The field is set before sendMiuiLuncher, which works on the stored notification.
        notification = builder.build();
        sendMiuiLuncher();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.notify(id, notification);
        } else {

            notificationManagerCompat.notify(id, notification);
        }
        acquireWakeLock(2000);

    }

    boolean isPlay = false;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Clears the flag one second after a sound played, letting the next notification play
            // again.
            isPlay = false;
        }
    };

    private void setNotificationSound() {
        try {
            // Plays the default notification sound at most once per second. For example, two
            // messages 300 ms apart produce one sound.
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), uri);
            // A null ringtone still sets the flag and schedules the reset.
            if (!isPlay) {
                if (r != null) {
                    r.play();
                }
                isPlay = true;
                mHandler.postDelayed(runnable, 1000);
            }
        } catch (NullPointerException ex) {
        }
    }

    @Subscribe
    public void subscribeNetWorkStateEvent(NetWorkStateEvent event) {
        // A restored network calls reLogin at once, not through the 10 second delay.
        if (event.isOk) {
            loginTimes = 0;
            reLogin();
        }
    }

    private void reLogin() {

        // Relogin needs stored login info and isLogOut to be false. It re-initializes UDP with the
        // same handler and logs in with the saved account.
        LoginInfo loginInfoDb = AppContext.getInstance().getLoginInfoFromDb();
        synchronized (BaseApplication.isLogOut) {
            if (loginInfoDb != null) {
                if (!BaseApplication.isLogOut) {
                    MyLogUtil.e(TAG, "reLogin: \n重新登录");
                    UDPProxy.initUDP(mHandler);
                    String mobile = (String) SharedPreferencesUtils.getParam(UdpService.this, "account", "");
                    String password = (String) SharedPreferencesUtils.getParam(UdpService.this, "password", "");
                    if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(password)) {
                        // The saved password is sent as its MD5 digest, and the login runs only
                        // when both saved values are non-empty.
                        UDPProxy.login(mobile, MD5.getMD5Code(password), BaseApplication.regId, 2);
                    }
                } else {
                    MyLogUtil.e(TAG, "reLogin: \n已经退出");
                }

            }

        }
    }


    @Subscribe
    public void subscribeHideNotificaationEvent(HideNotificaationEvent event) {
        // TYPE_HOMEPAGE cancels id 1, TYPE_IM cancels id 2, and any other type is used as the
        // notification id itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager != null) {
                if (event.type == HideNotificaationEvent.TYPE_HOMEPAGE) {
                    mNotificationManager.cancel(1);
                } else if (event.type == HideNotificaationEvent.TYPE_IM) {
                    mNotificationManager.cancel(2);
                } else {
                    mNotificationManager.cancel(event.type);
                }
            }
        }else {
            if (notificationManagerCompat != null) {
                if (event.type == HideNotificaationEvent.TYPE_HOMEPAGE) {
                    notificationManagerCompat.cancel(1);
                } else if (event.type == HideNotificaationEvent.TYPE_IM) {
                    notificationManagerCompat.cancel(2);
                } else {
                    notificationManagerCompat.cancel(event.type);
                }
            }
        }

    }

    @Subscribe
    public void subscribeSexChangeEvent(SexChangeEvent sexChangeEvent) {
        try {

            // Chat rows change only for the user's own messages (isMine = 1); member rows change
            // where uid is the current user.
            String chatSql = "update " + TableUtils.getTableName(ChatBean.class) + " set sex = '" + sexChangeEvent.index + "' where isMine =  1 and uid = " + AppContext.getUid();
            String memSql = "update " + TableUtils.getTableName(DiscussionMemberBean.class) + " set sex = " + sexChangeEvent.index + " where uid = " + AppContext.getUid();
            // Both updates run in one transaction; endTransaction in finally rolls back unless
            // setTransactionSuccessful was reached.
            imDB.getDatabase().beginTransaction();
            imDB.execNonQuery(memSql);
            imDB.execNonQuery(chatSql);
            imDB.getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            imDB.getDatabase().endTransaction();
        }

    }

    @Subscribe
    public void subscribeDownGifZip(DownGifZipEvent event) {
        final String gifStartName = event.gifStartName;
        String url = event.url;
        String gifType = event.gifType;
        final PackageBean currentPackageBean = event.mPackageBean;
        // downType 1 marks a download in progress, 2 a finished download and 3 a failure; each
        // state is saved to imDB.
        currentPackageBean.setDownType(1);
        try {
            imDB.saveOrUpdate(currentPackageBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = new HttpUtils();
        // Any old zip with the same name is deleted before the download starts.
        File file = new File(G.APP_Gif + gifStartName + ".zip");
        if (file.exists()) {
            file.delete();
        }
        // Writes to the app's GIF folder under gifStartName.zip and reports progress only to the
        // log.
        httpUtils.download(url, G.APP_Gif + gifStartName + ".zip", true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Log.d("Downing", "onSuccess");
                currentPackageBean.setDownType(2);
                try {
                    imDB.saveOrUpdate(currentPackageBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // After a successful download the zip is unpacked on a background thread, and the
                // success event follows from ZipAsy.
                new ZipAsy(gifStartName, gifType).execute();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.d("Downing", msg);
                // A failed download removes any partial zip and sends the failure event with the
                // GIF type.
                File file = new File(G.APP_Gif + gifStartName + ".zip");
                if (file.exists()) {
                    file.delete();
                }
                currentPackageBean.setDownType(3);
                try {
                    imDB.saveOrUpdate(currentPackageBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                sendEvent(new DownGifZipFailEvent(gifType));
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                Log.d("Downing", "总量：" + total + " 现行：" + current);
            }
        });
    }


    class ZipAsy extends AsyncTask<String, String, String> {
        String gifStartName;
        public String gifType;

        public ZipAsy(String gifStartName, String gifType) {
            this.gifStartName = gifStartName;
            this.gifType = gifType;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Unzips into the GIF folder. A thrown exception is caught, so onPostExecute still
                // sends the success event.
                ZipUtil.UnZipFolder(G.APP_Gif + gifStartName + ".zip", G.APP_Gif);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            sendEvent(new DownGifZipSuccessEvent(gifType));
        }
    }

    public class GetStudentInfoResponse {
        /**
         * Response shape for the student info request; dealModifyStudentInfo copies data's fields
         * into the stored login info.
         */
        public int code;

        public Data data;

        public class Data {

            public String student_no;

            public String name;

            public int room_id;

            public String room_name;

            public String art_teacher_name;

            public String teacher_name;

            public String admin_id;

            public String art_admin_id;

            public String school_id;

            public String school_name;

            public int grade;

            public String sex;
        }
    }


    public class MessageId {
        public int code;
        public Data data;

        public class Data {
            public int msgid;
        }
    }

    @Subscribe
    public void subscribePower(ChangePawerEvent event) {
        // Stops recovery when the power is at or above the configured maximum, otherwise starts
        // it.
        if (AppContext.getInstance().getGameBean().user_power >= AppContext.getInstance().getGoldPowerConfBean().data.conf.power_conf.total_physical) {
            stopGamePower();
        } else {
            startGamePower();
        }

    }

    int recover_power_time = 0;
    boolean needRecover = false;
    boolean recovering = false;
    /**
     * Handles the once-per-second ticks from MyThread on the main thread; each tick counts one
     * second of online time.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // a tick the thread sent just before stopGamePower
                    if (!needRecover) break;
                    // recover_power_time is mirrored into the game bean's online_time on each
                    // tick.
                    recover_power_time++;
                    AppContext.getInstance().getGameBean().online_time = recover_power_time;
                    if (recover_power_time / 60 == 0) {
                        try {
                            AppContext.getInstance().getGameBean().last_login_time = String.valueOf(System.currentTimeMillis());
                            imDB.saveOrUpdate(AppContext.getInstance().getGameBean());
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    // Recovery happens when the tick count reaches the configured minutes times
                    // 60. For example, a time of 5 gives 300 ticks.
                    if (recover_power_time == AppContext.getInstance().getGoldPowerConfBean().data.conf.power_conf.time * 60) {
                        if (AppContext.getInstance().getGameBean().user_power < AppContext.getInstance().getGoldPowerConfBean().data.conf.power_conf.total_physical) {
                            recover_power_time = 0;
                            AppContext.getInstance().getGameBean().online_time = recover_power_time;
                            // Adds physical_num to the power and resets the tick count; at or
                            // above the maximum, the timer stops instead.
                            AppContext.getInstance().getGameBean().user_power = AppContext.getInstance().getGameBean().user_power + AppContext.getInstance().getGoldPowerConfBean().data.conf.power_conf.physical_num;
                            AppContext.getInstance().updateUserPawer(AppContext.getInstance().getGameBean().user_power);
                        } else {
                            stopGamePower();
                        }
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };

    public void startGamePower() {
        // recovering stops a second thread from starting while one is running; a start only
        // happens while power is below the maximum.
        if (!recovering) {
            if (AppContext.getInstance().getGameBean().user_power < AppContext.getInstance().getGoldPowerConfBean().data.conf.power_conf.total_physical) {
                needRecover = true;
                recovering = true;
                new Thread(new MyThread()).start();
            }
        }
    }

    @Subscribe
    public void subscriberStopGamePower(StopAddPowerEvent event) {
        stopGamePower();
    }

    public void stopGamePower() {
        // Resets the tick count and clears both flags; the running thread's loop ends after its
        // current sleep.
        recover_power_time = 0;
        needRecover = false;
        recovering = false;
    }

    public class MyThread implements Runnable {
        @Override
        public void run() {
            // Loops while needRecover is set, sending one what = 1 message to timeHandler after
            // each one-second sleep.
            while (needRecover) {
                try {
                    Thread.sleep(1000); // 线程暂停1秒，单位毫秒
                    Message message = new Message();
                    message.what = 1;
                    timeHandler.sendMessage(message);// 发送消息
                } catch (Exception e) {
                }
            }
        }
    }

}
