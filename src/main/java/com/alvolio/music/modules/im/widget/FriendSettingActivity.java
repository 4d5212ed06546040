/*
 * Shows the settings screen for one chat contact: name, avatar, a do-not-disturb toggle, and
 * entries to search or clear chat history, send a message, open the profile or create a discussion
 * group. initData reads the logged-in uid and the caller's bundle and opens the IM database;
 * initView relies on those fields to fill the views and to hide rows when the contact is the user
 * or not stored locally, and initEvent wires the listeners. A toggle change records the chosen
 * value in is_shield and sends it through RemoveFriendImp. Its success callback writes that value
 * into the local FriendsBean row, and its failure callback reloads the toggle from that row. Bus
 * events close the screen or update the shown name.
 */
package com.alvolio.music.modules.im.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ChatType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.CreatDisFromFriendSettingEvent;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.event.MessageRefreshEvent;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.event.functionEvent.UpdateFriendListEvent;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.im.presenter.RemoveFriendImp;
import com.alvolio.music.modules.im.view.RemoveFriendView;
import com.alvolio.music.modules.im.vo.request.SetFirendAttrRequest;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import widget.togglebutton.ToggleButton;

/**
 * 好友设置
 */
public class FriendSettingActivity extends StudentBaseActivity implements RemoveFriendView {
    /**
     * IM database handle opened in initData; used for the friend lookup, message deletion and
     * do-not-disturb persistence.
     */
    private DbUtils imDB;
    private RemoveFriendImp removeFriendImp;
    /**
     * uid and fid are kept as strings and joined as "uid_fid" for the FriendsBean key, e.g. uid
     * "12" and fid "34" give "12_34"; they are parsed to int for requests.
     */
    private String uid;
    private String fid;
    private FriendsBean friendsBean;
    /**
     * A value of 1 shows tv_send; any other value hides it, including 0, which Bundle.getInt
     * returns when the key is absent.
     */
    private int comeFromType;//1是从朋友过来

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tb_vibration)
    ToggleButton tb_vibration;
    @Bind(R.id.rl_no_disturbing)
    RelativeLayout rl_no_disturbing;
    @Bind(R.id.rl_search_message)
    RelativeLayout rl_search_message;
    @Bind(R.id.rl_clear_message)
    RelativeLayout rl_clear_message;
    @Bind(R.id.iv_head)
    CircleImageView iv_head;
    @Bind(R.id.tv_send)
    TextView tv_send;
    @Bind(R.id.sdv_add_chat)
    ImageView sdv_add_chat;
    /**
     * is_shield holds the last value the toggle requested, "1" or "0", so the success callback can
     * store it.
     */
    private String fname, mark_name, f_head_url, is_shield, schoolName, vip_id, gender, grade;

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        if (comeFromType == 1) {//朋友界面
            tv_send.setVisibility(View.VISIBLE);
        } else {
            tv_send.setVisibility(View.GONE);
        }
        // A non-empty mark name wins over fname; the same rule is applied again when the mark
        // changes.
        if (!StringUtils.isEmpty(mark_name)) {
            tv_name.setText(mark_name);
        } else {
            tv_name.setText(fname);
        }
        ImageLoaderUtils.displayPhotoByGlide(FriendSettingActivity.this, f_head_url, gender, iv_head);
        setToggleButton();
        // In the self case only the three rows are hidden. Otherwise rl_search_message keeps its
        // layout visibility, and only the other two rows follow whether the friend row exists.
        boolean exist = FriendDBUtil.friendIsExist(fid, imDB);
        if (uid.equals(fid)) {//自己
            rl_no_disturbing.setVisibility(View.GONE);
            rl_clear_message.setVisibility(View.GONE);
            rl_search_message.setVisibility(View.GONE);
        } else {
            if (exist) {//在好友列表
                rl_no_disturbing.setVisibility(View.VISIBLE);
                rl_clear_message.setVisibility(View.VISIBLE);
            } else if (!exist) {//不在好友列表
                rl_no_disturbing.setVisibility(View.GONE);
                rl_clear_message.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent event) {
        finish();
    }

    @Subscribe
    public void subscribeCreatDisFromFriendSettingEvent(CreatDisFromFriendSettingEvent event) {
        finish();
    }

    @Subscribe
    public void subscribeModifyMarkEvent(ModifyMarkEvent event) {
        // Clearing the mark falls back to fname, matching initView.
        if (!StringUtils.isEmpty(event.markname)) {
            tv_name.setText(event.markname);
        } else {
            tv_name.setText(fname);
        }
    }

    /**
     * The two targets get different bundles. The search screen receives fid as a String, while the
     * chat screen receives it as an int through parseInt, so fid must be decimal digits there or
     * NumberFormatException is thrown.
     */
    @OnClick({R.id.rl_search_message, R.id.tv_send})
    public void click(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_search_message://查找聊天记录
                bundle.putString("fid", fid);
                bundle.putString("img_head", f_head_url);
                toActivity(SearchMessageActivity.class, bundle);
                break;
            case R.id.tv_send://发消息
                bundle.putString("mark_name", mark_name);
                bundle.putInt("fid", Integer.parseInt(fid));
                bundle.putString("fname", fname);
                bundle.putString("img_head", f_head_url);
                bundle.putString("f_sex", gender);
                bundle.putInt("chatType", ChatType.CHAT_SINGLE);
                toActivity(ChatDemoActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void initEvent() {
        // Opens Select4DiscussionActivity in its create mode and passes the contact's fid.
        sdv_add_chat.setOnClickListener(new View.OnClickListener() {//创建讨论组
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", Select4DiscussionActivity.SELECT_CREATE_DIS);//创建讨论
                bundle.putString("fid", fid);
                toActivity(Select4DiscussionActivity.class, bundle);
            }
        });
        // Forwards every profile value received in initData unchanged to
        // FriendInformationActivity.
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("mark_name", mark_name);
                bundle.putString("fname", fname);
                bundle.putString("fid", fid);
                bundle.putString("f_head_url", f_head_url);
                bundle.putString("schoolName", schoolName);
                bundle.putString("vip_id", vip_id);
                bundle.putString("gender", gender);
                bundle.putString("grade", grade);
                toActivity(FriendInformationActivity.class, bundle);
            }
        });
        //清空聊天记录
        rl_clear_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative listener is empty, so cancelling only dismisses the dialog.
                DialogHelp.getConfirmDialog(FriendSettingActivity.this, "清空聊天记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress("正在清理");
                        // Messages are removed first, then the message list row keyed "uid_fid_0"
                        // (for example "12_34_0"). The refresh event is posted only if that row
                        // delete succeeds, while the success toast shows even after a DbException.
                        FriendDBUtil.deleteFriendMessage(imDB, Integer.valueOf(fid));
                        try {
                            imDB.delete(MessageListBean.class, WhereBuilder.b("id", "=", AppContext.getUid() + "_" + fid + "_0"));
                            BusProvider.getBusInstance().post(new MessageRefreshEvent());
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        hideProgress();
                        showToast("清空聊天记录成功");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
        //消息免打扰
        tb_vibration.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                //on:true 为开启 false关闭
                if (on == true) {
                    SetFirendAttrRequest setFirendAttrRequest = new SetFirendAttrRequest();
                    setFirendAttrRequest.uid = Integer.valueOf(uid);
                    setFirendAttrRequest.fid = Integer.valueOf(fid);
                    setFirendAttrRequest.fields = "is_shield";
                    setFirendAttrRequest.vals = "1";
                    // is_shield is set before the request is sent because SetFirendAttrCallBack
                    // reads it to update the local row.
                    is_shield = "1";
                    removeFriendImp.setFirendAttr(setFirendAttrRequest);
                } else {
                    SetFirendAttrRequest setFirendAttrRequest = new SetFirendAttrRequest();
                    setFirendAttrRequest.uid = Integer.valueOf(uid);
                    setFirendAttrRequest.fid = Integer.valueOf(fid);
                    setFirendAttrRequest.fields = "is_shield";
                    setFirendAttrRequest.vals = "0";
                    is_shield = "0";
                    removeFriendImp.setFirendAttr(setFirendAttrRequest);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        imDB = DBUtil.initIM_DB(this);
        uid = mLoginInfo.uid;
        // The starting intent must carry a Bundle under the key "bundle"; all later fields come
        // from it.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        comeFromType = bundle.getInt("comeFromType");
        fname = bundle.getString("fname");
        mark_name = bundle.getString("mark_name");
        fid = bundle.getString("fid");
        f_head_url = bundle.getString("f_head_url");
        schoolName = bundle.getString("schoolName");
        vip_id = bundle.getString("vip_id");
        gender = bundle.getString("gender");
        grade = bundle.getString("grade");
    }

    //设置消息免打扰
    public void setToggleButton() {
        try {
            friendsBean = imDB.findById(FriendsBean.class, uid + "_" + fid);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (friendsBean != null) {
            if ("1".equals(friendsBean.getIs_shield())) {//1免打扰  0正常
                tb_vibration.setToggleOn();
            }
            if ("0".equals(friendsBean.getIs_shield())) {
                tb_vibration.setToggleOff();
            }
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.content_friend_setting);
    }

    @Override
    public void initPresenter() {
        // The presenter is given this activity as its view and reports results back through
        // removeFriendCallBack, SetFirendAttrCallBack and SetFirendAttrError.
        removeFriendImp = new RemoveFriendImp(this);
    }

    @Override
    public void removeFriendCallBack(String data) {
        FriendDBUtil.deleteFriendInLocal(fid, imDB);//删除好友
        //删除聊天记录
        try {
            FriendDBUtil.deleteFriendMessage(imDB, Integer.valueOf(fid));
            if (BaseApplication.isLogOut) {
                return;
            }
            //删除消息列表对应消息
            imDB.delete(MessageListBean.class, WhereBuilder.b("id", "=", AppContext.getUid() + "_" + fid + "_0"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Both events are posted only after the local deletes; the numeric arguments are passed as
        // given.
        BusProvider.getBusInstance().post(new MessageRefreshEvent(1));//刷新消息列表,清空好友聊天记录
        BusProvider.getBusInstance().post(new UpdateFriendListEvent(2));
        finish();
    }

    @Override
    public void SetFirendAttrCallBack(String data) {
        try {
            FriendsBean friendsBean = imDB.findById(FriendsBean.class, uid + "_" + fid);
            friendsBean.setIs_shield(is_shield);
            imDB.saveOrUpdate(friendsBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if ("1".equals(is_shield)) {
        } else if ("0".equals(is_shield)) {
        }
    }

    @Override
    public void SetFirendAttrError(String data) {
        // The local row still holds the old value because only the success path writes it, so
        // reloading returns the toggle to its previous state.
        setToggleButton();//修改失败需要重新设置免打扰状态
    }
}
