/*
 * Runs a bound Android service that sends a user's chat messages and stores them in a local IM
 * database. Clients reach it through a Messenger whose handler saves the reply target, loads chat
 * history pages and accepts text and image sends. Images go through a queue one at a time: each is
 * compressed if needed, uploaded, and then sent as a message, and the presenter's reply moves the
 * queue on to the next image. Presenter callbacks find the in-flight ChatBean through the messages
 * map, keyed by its id. Results go out as broadcasts, while bus events trigger queued GIF
 * downloads.
 */
package com.alvolio.music.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.base.BaseService;
import com.alvolio.music.common.constants.ChatMSG;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.constants.MessageSendStatus;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DownCollectionEvent;
import com.alvolio.music.event.DownCollectionSuccessEvent;
import com.alvolio.music.event.DownGifEvent;
import com.alvolio.music.event.MessageCallbackEvent;
import com.alvolio.music.event.UpdateGifList;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.presenter.ISendMessagePresenter;
import com.alvolio.music.modules.im.presenter.SendMessagePresenterImpl;
import com.alvolio.music.modules.im.view.ISendMessageView;
import com.alvolio.music.modules.im.vo.request.SendGMessageRequest;
import com.alvolio.music.modules.im.vo.request.SendMessageRequest;
import com.alvolio.music.modules.im.vo.response.SendMessageResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageFactory;
import com.alvolio.music.utils.MessageUtil;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Description: 发送 文字 图片 消息
 *
 */
public class ChatService extends BaseService implements ISendMessageView {
    //想本地Activity发送ProgressEvent,显示发送进度
    private Intent progressIntent;
    //想本地Activity发送聊天事件事件
    private Intent chatIntent;
    /**
     * Broadcast intent for a send that the server refused because the user is not a friend or
     * group member; it is created once and reused.
     */
    private Intent notFriendIntent;
    //图片上传队列
    private Queue<ChatBean> uploadImage = new ArrayDeque<>();
    //等待发送队列
    private Queue<Map<String, ChatBean>> sendMessages = new ArrayDeque<>();

    //记录当前正在上传的图片对象
    private ChatBean currentUploadChatBean;

    /**
     * Issues the network sends and uploads, and reports back through this class's ISendMessageView
     * callbacks.
     */
    private ISendMessagePresenter iSendMessagePresenter;

    /**
     * Local IM database that holds chat rows, conversation rows, friends and discussions.
     */
    private DbUtils imDB;

    /**
     * Reply target that MSG_BIND sets; it stays null until then, and each history load sends its
     * result to it.
     */
    private Messenger mMessenger;

    //正在发送中的消息
    private Map<String, ChatBean> messages;


    /**
     * Friend id that MSG_BIND sets; only the first-page load, loadChatList(), reads it.
     */
    private int fId;

    private String fname;

    /**
     * True while the image chain is busy; it is set before the first sendJpgOrGif call and cleared
     * when the queue runs out.
     */
    private volatile boolean isUploading = false;
    /**
     * Handler code on which the upload of the current compressed image is scheduled.
     */
    public final static int COMPRESS_IMAGE_DONE = 2004;
    /**
     * Notification id that startForeground uses on Android O and later.
     */
    private static final int GRAY_SERVICE_ID = 1001;

    /**
     * The service's notification channel id is built from this prefix plus ".service".
     */
    String CHANNEL_ONE_ID = "com.alvolio.com";
    String CHANNEL_ONE_NAME = "Channel";


    /**
     * Creates the foreground channel and notification on Android O and later, registers on the
     * bus, builds the maps and helpers, and resets the user's own rows left in the pending state.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //创建NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String serviceChannelId = CHANNEL_ONE_ID + ".service";
            NotificationChannel notificationChannel = new NotificationChannel(serviceChannelId, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification
                    .Builder(this,serviceChannelId)
                    .build();
            startForeground(GRAY_SERVICE_ID, notification);
        }
        BusProvider.getBusInstance().register(this);
        messages = new HashMap<>();
        downGifList = new ArrayList<>();
        downMap = new HashMap<>();
        utils = new HttpUtils();
        imDB = DBUtil.initIM_DB(this);
        iSendMessagePresenter = new SendMessagePresenterImpl(this);
        //将所有未发送的消息都设置成发送失败，否则发送消息队列里面没有它自己的消息
        try {
            // Runs before any message reaches the handler, so no message in flight is touched;
            // only the user's own rows (isMine = 1) are rewritten, and their progress goes back to
            // 0.
            imDB.execNonQuery("update " + TableUtils.getTableName(ChatBean.class) + " set progress = 0, message_send_status = 2 where message_send_status = 0 and isMine = 1");

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients talk to the service through Messenger messages handled by mHandler. Each load
        // request replies to the replyTo that was saved by the MSG_BIND message.
        Messenger messenger = new Messenger(mHandler);
        return messenger.getBinder();
    }


    /**
     * Bound to the looper of the thread that builds the service, so every case below and every
     * delayed upload runs on that one thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ChatBean chatBean;
            switch (msg.what) {
                //未读设置为0(点击会话列表进入聊天页面)
                case ChatMSG.MSG_BIND:
                    // A parcelable chatBean in the bundle wins over the separate fid and fname
                    // extras.
                    mMessenger = msg.replyTo;
                    Bundle bundle = (Bundle) msg.obj;
                    ChatBean cb = bundle.getParcelable("chatBean");
                    if (cb == null) {
                        fId = bundle.getInt("fid");
                        fname = bundle.getString("fname");
                    } else {
                        fId = cb.fromId;
                        fname = cb.friend_name;
                    }
                    break;
                //加载消息列表
                case ChatMSG.MSG_LOAD_CHAT_LIST:
                    loadChatList();
                    break;
                //加载更多聊天记录
                case ChatMSG.MSG_LOAD_MORE_CHAT_LIST:
                    loadMoreChatList((ChatBean) msg.obj);
                    break;
                //压缩完成消息
                case COMPRESS_IMAGE_DONE:
                    // Runs runnable_upload_image one second later; it uploads whatever
                    // currentUploadChatBean holds at that moment.
                    mHandler.postDelayed(runnable_upload_image, 1000);
                    break;
                //发送文字，视频，语音
                case ChatMSG.MSG_SEND_MESSAGE:
                    //将从聊天界面过来的消息存进数据库
                    chatBean = (ChatBean) msg.obj;
                    try {
                        // Stored before sending so that the presenter's reply, tagged with
                        // chatBean.id, can find the same object again.
                        messages.put(chatBean.id, chatBean);
                        imDB.saveOrUpdate(chatBean);
                        //如果是群聊的话直接发送到group里面否则还是走单聊的逻辑
                        if (chatBean.is_dis) {
                            //替换会话列表
                            imDB.saveOrUpdate(mapper2Message(chatBean, true));
                            // The group message tag is built from the sender uid, the content type
                            // and the content.
                            String guid = SendGMessageRequest.generateUniquMessageTag(chatBean.uid, chatBean.content_type, chatBean.content);
                            SendGMessageRequest sendGMessageRequest = new SendGMessageRequest(chatBean.disId, guid, chatBean.content, chatBean.id);
                            iSendMessagePresenter.sendGMessage(sendGMessageRequest);
                        } else {
                            //替换会话列表
                            imDB.saveOrUpdate(mapper2Message(chatBean, false));
                            SendMessageRequest sendMessageRequest = new SendMessageRequest(AppContext.getUid(), chatBean.fromId, chatBean.content, chatBean.id);
                            iSendMessagePresenter.sendMessage(sendMessageRequest);
                        }
                        // Not reached when a database write throws; in that case no request is
                        // sent and no event is posted.
                        sendEvent(new MessageCallbackEvent(chatBean));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                //上传的图片队列
                case ChatMSG.MSG_UPLOAD_IMAGE:
                    chatBean = (ChatBean) msg.obj;
                    // Queued and mapped before the database write; if that write throws, this
                    // message does not start the chain.
                    uploadImage.add(chatBean);
                    //存入map中查询
                    messages.put(chatBean.id, chatBean);
                    //存入数据库
                    try {
                        imDB.saveOrUpdate(chatBean);
                        // Only the first image starts the chain; later images wait in the queue
                        // until a reply or failure for the current image calls sendJpgOrGif again.
                        if (!isUploading) {
                            isUploading = true;
                            //取出队列中的图片进行发送
                            sendJpgOrGif();
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Takes the next queued image. A path ending in ".gif" (any case, e.g. "a.GIF") is uploaded at
     * once, and any other path is compressed first. An empty queue clears isUploading, which ends
     * the chain. imagePath must not be null.
     */
    private void sendJpgOrGif() {
        if (isUploading) {
            //取ChatBean
            currentUploadChatBean = uploadImage.poll();
            MyLogUtil.d("ChatService",String.valueOf(currentUploadChatBean == null));
            if (currentUploadChatBean != null) {
                if (currentUploadChatBean.imagePath.toLowerCase().endsWith(".gif")) {
                    uploadImage();
                    MyLogUtil.d("ChatService","发送gif");
                } else {
                    //压缩
                    compressImage();
                    MyLogUtil.d("ChatService","发送jpg");
                }
            } else {
                isUploading = false;
            }
        }else {
        MyLogUtil.d("ChatService","图片已经发送完成");
    }
    }

    private Map<String, ChatBean> downMap;
    private List<Map<String, ChatBean>> downGifList;
    HttpUtils utils;
    String path;
    ChatBean downBean;

    @Subscribe
    public void subscribeDownGifEvent(DownGifEvent event) {
        String path = event.path;
        ChatBean downBean = event.chatBean;
        // A URL already waiting or downloading is ignored; once its download ends it is removed
        // from downMap and can be queued again.
        if (!downMap.containsKey(path)) {
            Map<String, ChatBean> gifM = new HashMap<>();
            gifM.put(path, downBean);
            downGifList.add(gifM);
            downMap.put(path, downBean);

            downGif();
        }

    }

    boolean downing = false;

    /**
     * Downloads queued GIFs one at a time, taking from the head of downGifList; each success or
     * failure removes the head and calls this method again.
     */
    private void downGif() {
        if (downGifList.size() > 0 && !downing) {
            Map<String, ChatBean> map = downGifList.get(0);
            // Each queued map holds a single entry, so the loop leaves the path and downBean
            // fields set to it; the callbacks read those fields, and they are only reassigned
            // while no download runs.
            for (Map.Entry<String, ChatBean> entry : map.entrySet()) {
                path = entry.getKey();
                downBean = entry.getValue();
            }
            downing = true;
            // The local file name comes from the URL and is placed under G.STORAGEPATH; any old
            // copy is deleted so the download replaces it.
            final String fileTargetPath = G.STORAGEPATH + CommonUtils.getHttpFileName(path);
            //先判断这个文件存不存在，如果存在直接替换,不存在直接下载
            File f = new File(fileTargetPath);
            if (f.exists()) {
                f.delete();
            }
            utils.download(path, fileTargetPath, new RequestCallBack<File>() {

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    //移除下载对象
                    downGifList.remove(0);
                    downMap.remove(path);
                    downing = false;
                    try {
                        //设置图片路径
                        downBean.imagePath = fileTargetPath;
                        imDB.saveOrUpdate(downBean);
                        //发送事件更新已经加载的更多聊天记录的图片
                        sendEvent(new UpdateGifList(downBean));

                    } catch (Exception e) {
                    }
                    //开始下载下一个
                    downGif();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    //移除下载对象
                    downGifList.remove(0);
                    downMap.remove(path);
                    downing = false;
                    // Removes a partly written file so that a later request downloads it again.
                    File f = new File(fileTargetPath);
                    if (f.exists()) {
                        f.delete();
                    }
                    downGif();
                }
            });
        }
    }

    @Subscribe
    public void subscribeDownCollectionGifEvent(DownCollectionEvent event) {
        String urlPath = event.urlPath;
        downGifCollection(urlPath);
    }

    /**
     * Each call uses its own HttpUtils with no queue or dedup, so downloads can overlap; a failure
     * posts no event.
     */
    private void downGifCollection(String path) {
        String fileTargetPath = G.STORAGEPATH + CommonUtils.getHttpFileName(path);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.download(path, fileTargetPath, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                sendEvent(new DownCollectionSuccessEvent());
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    /**
     * Uploads the file at image_thumbnail, with the bean's id as the request tag. For a GIF, which
     * skips compression, that path must already hold a file. With no current image, it ends the
     * chain.
     */
    private void uploadImage() {

        if (currentUploadChatBean != null) {
            iSendMessagePresenter.sendImageMessage(new File(currentUploadChatBean.image_thumbnail), currentUploadChatBean.id, new UIProgressListener(currentUploadChatBean) {
                @Override
                public void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag) {
                    MyLogUtil.e(TAG, "onUIProgress: \n" + ((float) currentBytes / (float) contentLength));
                    // Progress as a whole percentage, e.g. 512 of 2048 bytes gives 0.25 * 100 =
                    // 25; it is written to the current image, not the listener's tag.
                    currentUploadChatBean.progress = (int) ((float) currentBytes / (float) contentLength * 100);
                    dealProgressCallback(currentUploadChatBean);
                }

                @Override
                public void onFailed(Object tag) {
                    uploadImageFailed(tag);
                }
            });
        } else {
            isUploading = false;
        }

    }

    /**
     * Marks the current image as failed and moves on to the next; a tag that is not the current
     * image is ignored.
     */
    private void uploadImageFailed(Object tag) {
        if (tag.equals(currentUploadChatBean)) {
            try {
                currentUploadChatBean.isUploaded = true;
                currentUploadChatBean.message_send_status = MessageSendStatus.SEND_FAILED;
                currentUploadChatBean.progress = 0;
                messages.remove(tag);
                imDB.saveOrUpdate(currentUploadChatBean);
            } catch (DbException e) {
                e.printStackTrace();
            } finally {
                dealSendMessageCallback(currentUploadChatBean);
                sendJpgOrGif();
            }
        }
    }

    /**
     * Posted by the COMPRESS_IMAGE_DONE case to start the upload after compression.
     */
    private Runnable runnable_upload_image = new Runnable() {
        @Override
        public void run() {
            uploadImage();
        }
    };

    /**
     * 压缩聊天图片
     */
    private void compressImage() {
        Bitmap ct;
        try {
            ct = BitmapFactory.decodeFile(currentUploadChatBean.imagePath);
            // Writes the compressed image to image_thumbnail, the file that uploadImage sends;
            // mHandler is passed along, and its COMPRESS_IMAGE_DONE case is what schedules that
            // upload.
            ImageFactory.compressAndGenImage(ct, currentUploadChatBean.image_thumbnail, 300, mHandler);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed decode or compression goes through the same path as a failed upload, so the
            // chain still moves on.
            uploadImageFailed(currentUploadChatBean);
        }

    }

    /**
     * 批量加载聊天记录
     */
    private void loadChatList() {
        try {
            Message msg = new Message();
            Selector selector = Selector.from(ChatBean.class);
            // Newest first with limit 20, so of 50 stored rows the 20 latest come back, and desc()
            // then puts them oldest first. MSG_BIND must come first: fId and mMessenger come from
            // it, and a null mMessenger throws outside the RemoteException catch.
            selector.orderBy("createTime", true).limit(20).offset(0).where("uid", "=", AppContext.getUid()).and("fromId", "=", fId);
            msg.what = ChatMSG.MSG_CALLBACK_LOAD_DONE;
            List<ChatBean> chatBeens = imDB.findAll(selector);
            chatBeens = desc(chatBeens);
            msg.obj = chatBeens;
            try {
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载剩余消息
     */
    private void loadChatList(ChatBean chatBean) {
        try {
            Message msg = new Message();
            Selector selector = Selector.from(ChatBean.class);
            // No limit: returns every row for this friend from the given message's time onward,
            // oldest first after desc().
            selector.orderBy("createTime", true).where("uid", "=", AppContext.getUid()).and("fromId", "=", chatBean.fromId).and("createTime", ">=", chatBean.createTime + "");
            msg.what = ChatMSG.MSG_LOAD_CHAT_LIST_FROM_SEARCH;
            List<ChatBean> chatBeens = imDB.findAll(selector);
            chatBeens = desc(chatBeens);
            msg.obj = chatBeens;
            try {
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载更多消息
     */
    private void loadMoreChatList(ChatBean chatBean) {
        try {
            Selector selector = Selector.from(ChatBean.class);
            selector.orderBy("createTime", true).limit(20).offset(0).where("uid", "=", AppContext.getUid()).and("fromId", "=", chatBean.fromId);
            // A createTime of 0 means there is no cursor, so the page is the newest 20, as in the
            // first load; otherwise it is the 20 rows just older than chatBean.
            if (chatBean.createTime != 0) {
                selector.and("createTime", "<", chatBean.createTime + "");
            }
            List<ChatBean> chatBeens = imDB.findAll(selector);
            chatBeens = desc(chatBeens);
            Message msg = new Message();
            msg.what = ChatMSG.MSG_CALLBACK_LOAD_MORE_DONE;
            msg.obj = chatBeens;
            try {
                mMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the conversation-list row for a sent message. Its id is e.g. "7_42_0" for user 7
     * chatting with friend 42, or "7_9_1" for discussion 9. Avatar and gender come from the friend
     * or discussion record, or else from the existing conversation row.
     */
    private MessageListBean mapper2Message(ChatBean chatBean, boolean isDis) {
        MessageListBean messageListBean = new MessageListBean();
        messageListBean.id = AppContext.getUid() + "_" + (isDis ? chatBean.disId + "_1" : chatBean.fromId + "_0");
        messageListBean.fid = chatBean.fromId;
        try {
            DiscussionBean discussionBean = null;
            if (chatBean.is_dis) {
                // Discussion records are keyed by uid and discussion id joined with "_".
                discussionBean = imDB.findById(DiscussionBean.class, AppContext.getUid() + "_" + chatBean.disId);
                messageListBean.type = 1;
                messageListBean.dis_id = chatBean.disId;
                if (discussionBean != null) {
                    messageListBean.imagePath = discussionBean.headerUrl;
                } else {
                    MessageListBean mlb = imDB.findById(MessageListBean.class, chatBean.uid + "_" + chatBean.disId + "_1");
                    if (mlb != null) {
                        messageListBean.imagePath = mlb.imagePath;
                        messageListBean.gender = mlb.getGender();
                    }
                }
            } else {
                messageListBean.type = 0;
                FriendsBean friendsBean = imDB.findById(FriendsBean.class, chatBean.uid + "_" + chatBean.fromId);
                if (friendsBean != null) {
                    messageListBean.imagePath = friendsBean.getUrl();
                    messageListBean.gender = friendsBean.getGender();
                } else {
                    MessageListBean mlb = imDB.findById(MessageListBean.class, chatBean.uid + "_" + chatBean.fromId + "_0");
                    if (mlb != null) {
                        messageListBean.imagePath = mlb.imagePath;
                        messageListBean.gender = mlb.getGender();
                    }
                }
            }
            messageListBean.content = chatBean.content;
            messageListBean.isRed = 0;
            messageListBean.uid = AppContext.getUid();
            messageListBean.time = chatBean.createTime;
            messageListBean.name = chatBean.friend_name;
            if (isDis) {
                // A group row takes the discussion name, or "" when no discussion record was
                // found.
                messageListBean.mark_name = discussionBean == null ? "" : discussionBean.dis_name;
            } else {
                messageListBean.mark_name = chatBean.mark_name;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return messageListBean;
    }

    /**
     * 展示数据排序，防止异步情况出现的数据错乱
     */
    private List<ChatBean> desc(List<ChatBean> chatBeens) {
        Collections.sort(chatBeens, new Comparator<ChatBean>() {
            @Override
            public int compare(ChatBean lhs, ChatBean rhs) {
                if (currentUploadChatBean != null) {

                    // Copies the live upload percentage into a reloaded row for the image in
                    // flight, so the page shows current progress rather than the stored value.
                    if (lhs.id != null && lhs.id.equals(currentUploadChatBean.id)) {
                        lhs.progress = currentUploadChatBean.progress;
                    }
                }
                return Long.compare(lhs.createTime, rhs.createTime);
            }
        });

        return chatBeens;
    }

    @Override
    public void sendMessageCallback(SendMessageResponse sendMessageResponse, Object tag) {
        // Tag is the ChatBean id the request was made with.
        ChatBean chatBean = messages.get(tag);
        if (sendMessageResponse.code == 0) {
            // The server time is in seconds and is stored in milliseconds, e.g. 1500 becomes
            // 1500000.
            chatBean.createTime = sendMessageResponse.data.time * 1000L;
            chatBean.msgId = sendMessageResponse.data.msgid;
            chatBean.message_send_status = MessageSendStatus.SENDED;
            dealSendMessageCallback(chatBean);
        } else if (sendMessageResponse.code == 500) {
            chatBean.message_send_status = MessageSendStatus.SEND_FAILED;
            // && binds tighter than ||, so this matches a message containing both "不是" and "好友",
            // or one containing "非群组成员"; a code 500 reply is broadcast only through this
            // not-friend path.
            if (sendMessageResponse.msg.contains("不是") && sendMessageResponse.msg.contains("好友") || sendMessageResponse.msg.contains("非群组成员")) {
                dealIsNotFriendCallback(chatBean);
            }
        }
        try {
            imDB.saveOrUpdate(chatBean);
            // Same key format as mapper2Message; moving the conversation time here keeps the list
            // order in step with the server time.
            String id = chatBean.is_dis ? chatBean.uid + "_" + chatBean.disId + "_1" : chatBean.uid + "_" + chatBean.fromId + "_0";
            MessageListBean msg = imDB.findById(MessageListBean.class, id);
            // findById returns null when there is no conversation row for this id (its history
            // was cleared while the message went out); there is then no row to update.
            if (msg != null) {
                msg.time = chatBean.createTime;
                imDB.saveOrUpdate(msg);
            }
            //在这里发送下一个消息
            //如果messages.get(tag) 代表是发送的文字或者是语音
            //如果messages.get(tag) == currentUploadChatBean 代表发送的是图片（或者gif）
            if (messages.get(tag) == currentUploadChatBean) {
                sendJpgOrGif();
            }
            messages.remove(tag);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendMessageErrorCallback(Object tag) {
        // String.valueOf makes the lookup use the String id even if the tag arrives as another
        // type.
        ChatBean chatBean = messages.get(String.valueOf(tag));
        if (chatBean != null) {
            chatBean.message_send_status = MessageSendStatus.SEND_FAILED;
            try {
                imDB.saveOrUpdate(chatBean);
                messages.remove(tag);
            } catch (DbException e) {
                e.printStackTrace();
            } finally {
                dealSendMessageCallback(chatBean);
                // A picture whose send failed moves the queue on as well.
                if (chatBean == currentUploadChatBean) {
                    sendJpgOrGif();
                }
            }
        }
    }

    /**
     * One intent is created lazily and reused, and its extra is replaced on each broadcast.
     */
    private void dealProgressCallback(ChatBean chatBean) {
        if (progressIntent == null) {
            progressIntent = new Intent();
            progressIntent.setAction("ACTION_PROGRESS");
        }
        progressIntent.putExtra("BC_PROGRESS", chatBean);
        sendBroadcast(progressIntent);
    }

    /**
     * 发送消息回调函数
     */
    private void dealSendMessageCallback(ChatBean chatBean) {

        if (chatIntent == null) {
            chatIntent = new Intent();
            chatIntent.setAction("ACTION_CALLBACK_SEND_MESSAGE");
        }
        chatIntent.putExtra("BC_CALLBACK_SEND_MESSAGE", chatBean);
        sendBroadcast(chatIntent);
    }

    private void dealIsNotFriendCallback(ChatBean chatBean) {
        if (notFriendIntent == null) {
            notFriendIntent = new Intent();
            notFriendIntent.setAction("ACTION_NOT_FRIEND");
        }
        notFriendIntent.putExtra("BC_NOT_FRIEND", chatBean);
        sendBroadcast(notFriendIntent);
    }

    @Override
    public void sendImageMessageCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {
        ChatBean chatBean = messages.get(tag);
        if (chatBean != null) {
            // The message content is replaced by a single PictureData that points at the uploaded
            // path; height, width and size come from the current image.
            MsgData msgData = MessageUtil.parseMessage(chatBean.content);
            msgData.datas.clear();
            msgData.datas.add(new PictureData(uploadPhotoResponse.img_path, currentUploadChatBean.image_height, currentUploadChatBean.image_width, currentUploadChatBean.image_size));
            chatBean.content = MessageUtil.generateMessageContent(msgData);
            chatBean.isUploaded = true;
            if (chatBean.is_dis) {
                // The group tag is rebuilt from the new content, so it reflects the uploaded path.
                String guid = SendGMessageRequest.generateUniquMessageTag(chatBean.uid, chatBean.content_type, chatBean.content);
                SendGMessageRequest sendGMessageRequest = new SendGMessageRequest(chatBean.disId, guid, chatBean.content, chatBean.id);
                iSendMessagePresenter.sendGMessage(sendGMessageRequest);
            } else {
                // Unlike the text path, the sender here is chatBean.uid rather than
                // AppContext.getUid(), and tag is passed as the request tag, so the reply finds
                // the same entry in messages.
                SendMessageRequest sendMessageRequest = new SendMessageRequest(chatBean.uid, chatBean.fromId, chatBean.content, tag);
                iSendMessagePresenter.sendMessage(sendMessageRequest);
            }
        }
    }

    @Override
    public void sendImageMessageCallbackFailed(Object tag) {
        // An upload failure reported by the presenter takes the same path as a failure from the
        // progress listener.
        uploadImageFailed(tag);
    }


    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so bus events stop reaching a destroyed
        // service.
        super.onDestroy();
        MyLogUtil.d(TAG, "onDestroy: \n聊天服务销毁");
        BusProvider.getBusInstance().unregister(this);
    }




}
