/*
 * One screen takes a short text and, depending on verify_type, does one of three things: it sends
 * a friend request with the text as its reason, accepts an incoming request with the text as a
 * remark name, or refuses it with the text as the reason. initData reads the ids and the mode from
 * the launching intent and opens two local databases. initView adapts the labels to the mode, and
 * the click handler in initEvent passes a request to the presenter. The presenter answers through
 * the SendAddFriendMessageView callbacks, which write the outcome to the new-friend and chat
 * databases, post bus events so other screens can refresh, and close the screen on success.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.AgreeEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.functionEvent.UpdateFriendListEvent;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.im.presenter.SendAddFriendMessageImp;
import com.alvolio.music.modules.im.view.SendAddFriendMessageView;
import com.alvolio.music.modules.im.vo.SendAddFriendMessageRequest;
import com.alvolio.music.modules.im.vo.request.RefuseOrAgreeNewFriendRequest;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyFriendActivity extends StudentBaseActivity implements SendAddFriendMessageView {


    @Bind(R.id.al_main)
    AppBarLayout al_main;

    @Bind(R.id.send_apply_message)
    TextView send_apply_message;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.text_size)
    TextView text_size;

    @Bind(R.id.rl_send_apply_message)
    RelativeLayout rl_send_apply_message;

    @Bind(R.id.et_apply_message)
    EditText et_apply_message;

    /**
     * fid is the other user's id from the intent and uid is the logged-in user's id; both go into
     * the type 1 request and into the key of the existing-friend check.
     */
    private int fid, uid;
    /**
     * Holds the input text as read on the last click; the success callbacks reuse it, so it must
     * be set before the request is sent.
     */
    private String reason;

    private String friendName;
    private SendAddFriendMessageImp sendAddFriendMessageImp;
    private SendAddFriendMessageRequest request;

    /**
     * imDB stores FriendsBean, MessageListBean and ChatBean rows, while dbUtils stores
     * NewFriendBean rows.
     */
    private DbUtils imDB;
    private DbUtils dbUtils;
    // 1是添加好友的验证，2是同意好友请求并设置备注，3是拒绝好友请求
    private int verify_type = 1;
    /**
     * The incoming request being answered; types 2 and 3 read its ids, and its status is changed
     * both before and after the server reply.
     */
    private NewFriendBean newFriendBean;
    /**
     * Used only to delay finish() after a friend request has been sent.
     */
    Handler handler = new Handler();

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        if (verify_type == 1) {
            et_apply_message.setText("我是" + mLoginInfo.name);
            et_apply_message.setSelection(et_apply_message.getText().length());
        }
        if (verify_type == 2) {
            toolbar_title.setText("好友备注");
            tv_title.setText("请输入好友备注名");
            et_apply_message.setHint(newFriendBean == null ? "请输入备注名" : newFriendBean.getName());
            send_apply_message.setText("完成");
        } else if (verify_type == 3) {
            toolbar_title.setText("拒绝原因");
            tv_title.setText("请输入拒绝原因");
            et_apply_message.setHint("请输入原因");
        }

        // The counter starts from the prefilled text: the two-character prefix plus a
        // three-character login name gives "5/16".
        text_size.setText(et_apply_message.getText().toString().length() + "/16");
    }

    @Override
    protected void initEvent() {
        et_apply_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rewrites the counter with the new length on every edit, so 7 characters show
                // "7/16".
                text_size.setText(s.length() + "/16");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rl_send_apply_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once per click and stored in the field, so the success callback writes this
                // same text into the saved records.
                reason = et_apply_message.getText().toString();
                if (verify_type == 1) {
                    request.fid = fid;
                    request.uid = uid;
                    request.reason = reason;
                    try {
                        // Friends are keyed as uid_fid, so uid 12 and fid 34 look up "12_34". A
                        // match stops the request with a toast. A DbException is only printed, and
                        // the request is still sent.
                        FriendsBean friendsBean = imDB.findById(FriendsBean.class, uid + "_" + fid);
                        if (friendsBean != null) {
                            showToast("已有该好友，请勿重复添加");
                            hideProgress();
                            return;
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    showProgress("发送中");
                    sendAddFriendMessageImp.sendAddFriendMessage(request);

                }
                if (verify_type == 2) {
                    // This local request shadows the field of the same name, which is used only
                    // for type 1.
                    final RefuseOrAgreeNewFriendRequest request = new RefuseOrAgreeNewFriendRequest();
                    request.fid = newFriendBean.getFrom_id();
                    request.uid = newFriendBean.getU_id();
                    if (StringUtils.isEmpty(reason)) {
                        reason = "";
                    }
                    request.markname = reason;
                    // State 1 asks the server to accept. The bean's status is set to 1 in memory
                    // before any reply arrives, and it is saved only by the success callback.
                    request.state = 1;
                    newFriendBean.setStatus("1");
                    showProgress(getResources().getString(R.string.waiting_moment));
                    sendAddFriendMessageImp.agreeOrRefuse(request);
                }
                if (verify_type == 3) {
                    final RefuseOrAgreeNewFriendRequest request = new RefuseOrAgreeNewFriendRequest();
                    request.fid = newFriendBean.getFrom_id();
                    request.uid = newFriendBean.getU_id();
                    if (StringUtils.isEmpty(reason)) {
                        reason = "";
                    }
                    request.reason = reason;
                    // State 2 asks the server to refuse, and the text goes out as reason rather
                    // than as markname.
                    request.state = 2;
                    newFriendBean.setStatus("2");
                    showProgress(getResources().getString(R.string.waiting_moment));
                    sendAddFriendMessageImp.agreeOrRefuse(request);
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        imDB = DBUtil.initIM_DB(this);
        dbUtils = DBUtil.initNew_Friend_DB(this);
        Intent intent = getIntent();
        // fid arrives as a string extra, so a missing or non-numeric value makes Integer.valueOf
        // throw while the screen is being set up.
        fid = Integer.valueOf(intent.getStringExtra("fid"));
        if (intent.hasExtra("friendName")) {
            friendName = intent.getStringExtra("friendName");
        }
        if (intent.hasExtra("verify_type")) {
            // verify_type stays 1 unless the intent carries it.
            verify_type = intent.getIntExtra("verify_type", 1);
        }
        if (intent.hasExtra("newFriendBean")) {
            newFriendBean = (NewFriendBean) intent.getSerializableExtra("newFriendBean");
        }
        // uid is parsed from the login info's string uid by the same rule as fid.
        uid = Integer.valueOf(mLoginInfo.uid);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.content_verify_friend);
    }

    @Override
    public void initPresenter() {
        // One request object is created here, and its fields are overwritten on every type 1
        // click.
        request = new SendAddFriendMessageRequest();
        sendAddFriendMessageImp = new SendAddFriendMessageImp(this);
    }

    @Override
    public void sendAddFriendMessageCallBack() {
        hideProgressSuccess("发送成功");
        if (newFriendBean != null) {
            newFriendBean.setReason(reason);
            newFriendBean.setStatus("5");
            newFriendBean.setCreate_time("" + System.currentTimeMillis());
            try {
                dbUtils.saveOrUpdate(newFriendBean);
                BusProvider.getBusInstance().post(new AgreeEvent(newFriendBean, true, 2));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);

    }

    @Override
    public void sendAddFriendMessageError() {
    }

    @Override
    public void agreeOrRefuseCallBack(String data) {
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject object = jsonObject.getJSONObject("data");
            // A state key inside data marks a refusal: the bean is stored with status 2 and
            // announced, and no message or friend rows are written.
            if (object.has("state")) {
                MyLogUtil.e("拒绝好友申请");
                newFriendBean.setStatus("2");
                dbUtils.saveOrUpdate(newFriendBean);
                BusProvider.getBusInstance().post(new AgreeEvent(newFriendBean, true, 2));
            }else {//同意添加好友成功
                try {
                    //在消息列表缓存数据
                    MessageListBean messageListBean = new MessageListBean();
                    // The message-list row takes the request's id with the suffix _0, so id 57
                    // gives "57_0", and saving the same request again updates that one row.
                    messageListBean.id = newFriendBean.getId() + "_0";
                    messageListBean.uid = newFriendBean.getU_id();
                    messageListBean.fid = newFriendBean.getFrom_id();
                    messageListBean.name = newFriendBean.getName();
                    if(!StringUtils.isEmpty(reason)){
                        messageListBean.mark_name = reason;
                    }
                    messageListBean.imagePath = newFriendBean.getHead_img();
                    // The server time is in seconds. Multiplying by 1000L makes the product a
                    // long, so 1700000000 becomes 1700000000000 ms without int overflow.
                    messageListBean.time = object.getInt("time") * 1000L;
                    messageListBean.isRed = 0;
                    MsgData msgData = new MsgData();
                    // The first chat content is a local notice that the two users are now friends.
                    // MessageUtil encodes it into the message content string, which is stored in
                    // both the list row and the chat row.
                    SimpleData simpleDatadata = new SimpleData("你已经添加了" + messageListBean.name + "为好友，现在可以开始聊天了");
                    ArrayList<BaseData> baseDatas = new ArrayList<>();
                    baseDatas.add(simpleDatadata);
                    msgData.datas = baseDatas;
                    String messageContent = MessageUtil.generateMessageContent(msgData);
                    messageListBean.content = messageContent;
                    imDB.saveOrUpdate(messageListBean);
                    //缓存聊天数据
                    ChatBean chatBean = new ChatBean();
                    chatBean.content = messageContent;
                    chatBean.type = 0;
                    chatBean.uid = newFriendBean.getU_id();
                    chatBean.fromId = newFriendBean.getFrom_id();
                    chatBean.id = newFriendBean.getId();
                    // Finds this pair's newest chat row by ordering createTime in descending
                    // order.
                    Selector selector = Selector.from(ChatBean.class).where("uid", "=", Integer.valueOf(newFriendBean.getU_id())).and("fromId", "=",
                            Integer.valueOf(newFriendBean.getFrom_id())).orderBy("createTime", true);
                    ChatBean topData = imDB.findFirst(selector);
                    // With no earlier chat, the notice is dated 86400 ms before now; otherwise it
                    // is placed 1 ms after the newest row, so 5000 becomes 5001 and the notice
                    // sorts last.
                    if (topData == null) {
                        chatBean.createTime = System.currentTimeMillis() - 86400L;
                    } else {
                        chatBean.createTime = topData.createTime + 1;
                    }
                    imDB.saveOrUpdate(chatBean);
                    newFriendBean.setCreate_time(""+System.currentTimeMillis());
                    dbUtils.saveOrUpdate(newFriendBean);
                    BusProvider.getBusInstance().post(new AgreeEvent(newFriendBean, true, 2));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                //保存好友数据到数据库
                FriendDBUtil.saveFriendToDB(data, this, et_apply_message.getText().toString());
                BusProvider.getBusInstance().post(new UpdateFriendListEvent(1));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void agreeOrRefuseError() {
        showToast(getResources().getString(R.string.net_error));
        hideProgress();
    }
}
