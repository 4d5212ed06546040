/*
 * Screen for one friend that lets the user change the friend's note name or delete the friend.
 * initData reads fid and mark_name from the intent's "bundle" extra and opens the IM database, and
 * both presenters report back through the view interfaces this activity implements. A confirmed
 * delete sends a remove request, and removeFriendCallBack then clears the local friend, zone and
 * message rows, posts refresh events and closes the screen. A successful mark change updates the
 * FriendsBean and MessageListBean rows for fid before posting a ModifyMarkEvent.
 */
package com.alvolio.music.modules.im.widget;

import android.content.DialogInterface;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.event.MessageRedEvent;
import com.alvolio.music.event.MessageRefreshEvent;
import com.alvolio.music.event.ModifyMarkEvent;
import com.alvolio.music.event.functionEvent.UpdateFriendListEvent;
import com.alvolio.music.modules.archive.db.ZoneDbUtil;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.im.presenter.IModifyMarkPresenter;
import com.alvolio.music.modules.im.presenter.ModifyMarkPresenterImpl;
import com.alvolio.music.modules.im.presenter.RemoveFriendImp;
import com.alvolio.music.modules.im.view.IModifyMarkView;
import com.alvolio.music.modules.im.view.RemoveFriendView;
import com.alvolio.music.modules.im.vo.request.ModifyMarkRequest;
import com.alvolio.music.modules.im.vo.request.RemoveFriendRequest;
import com.alvolio.music.modules.im.vo.response.ModifyMarkResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;

public class FriendMoreSettingActivity extends StudentBaseActivity implements RemoveFriendView, IModifyMarkView {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.et_modify)
    CustomeEditText et_modify;
    @Bind(R.id.tv_ensure)
    TextView tv_ensure;

    RemoveFriendImp removeFriendImp;
    private IModifyMarkPresenter iModifyMarkPresenter;
    /**
     * Friend id as a decimal string; it is parsed to int for requests and queries, so a
     * non-numeric value throws NumberFormatException.
     */
    private String fid;
    private String mark_name;
    /**
     * IM database handle opened in initData; every local read, update and delete below goes
     * through it.
     */
    private DbUtils imDB;

    @Override
    protected void initEvent() {
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All whitespace is stripped only for this emptiness test, e.g. "  " becomes ""
                // and shows the empty-input toast, while the request still sends the untrimmed
                // text.
                if (et_modify.getText().toString().replaceAll("\\s", "").length() != 0) {
                    iModifyMarkPresenter.modifyMark(new ModifyMarkRequest(Integer.parseInt(fid), AppContext.getUid(), et_modify.getText().toString()));
                } else {
                    showToast("输入的内容不能为空");
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // Prefills only when a mark exists and puts the cursor after its last character; mark_name
        // is set in initData, which must have run first.
        if (!StringUtils.isEmpty(mark_name)) {
            et_modify.requestFocus();
            et_modify.setText(mark_name);
            et_modify.setSelection(mark_name.length());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        iModifyMarkPresenter = new ModifyMarkPresenterImpl(this);
        // Requires the intent to carry a "bundle" extra; if getBundleExtra returns null, this line
        // throws.
        fid = getIntent().getBundleExtra("bundle").getString("fid");
        mark_name = getIntent().getBundleExtra("bundle").getString("mark_name");
        imDB = DBUtil.initIM_DB(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_friend_more_setting);
    }

    @Override
    public void initPresenter() {
        removeFriendImp = new RemoveFriendImp(this);
    }

    @OnClick({R.id.tv_delete_friend})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_friend:
                DialogHelp.
                        getConfirmDialog(FriendMoreSettingActivity.this, "删除好友？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RemoveFriendRequest removeFriendRequest = new RemoveFriendRequest();
                                // Runs only from the confirm listener; the cancel listener is
                                // empty, so cancelling sends no request.
                                removeFriendRequest.fid = Integer.valueOf(fid);
                                removeFriendRequest.uid = AppContext.getUid();
                                removeFriendImp.removeFriend(removeFriendRequest);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                break;
        }
    }

    /**
     * Otto delivers DeleteFriendEvent here while this object is registered on the bus, and the
     * screen closes.
     */
    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent event) {
        finish();
    }

    @Override
    public void removeFriendCallBack(String baseResponse) {
        //移除好友实质上是移除动态和私信
        ZoneDbUtil.delFriendZone(imDB, AppContext.getUid(), Integer.valueOf(fid));

        FriendDBUtil.deleteFriendInLocal(fid, imDB);

        // A DbException from deleteFriendMessage skips the message-list delete, but the events and
        // finish below still run.
        try {
            FriendDBUtil.deleteFriendMessage(imDB, Integer.valueOf(fid));
            // The conversation row id follows uid_fid_0, e.g. uid 7 and fid "42" give "7_42_0";
            // the uid condition limits the delete to the current user's row.
            imDB.delete(MessageListBean.class, WhereBuilder.b("id", "=", AppContext.getUid() + "_" + fid
                    + "_0").
                    and("uid", "=", AppContext.getUid()));
        } catch (DbException e) {
            e.printStackTrace();
        }


        BusProvider.getBusInstance().post(new MessageRedEvent());
        BusProvider.getBusInstance().post(new MessageRefreshEvent(1));
        //移除好友不仅私信页需要刷新，还要通知好友列表页面刷新数据
        BusProvider.getBusInstance().post(new UpdateFriendListEvent(2));

        // Other subscribers receive this event; this activity also calls finish itself, so it
        // closes even when it is not registered.
        BusProvider.getBusInstance().post(new DeleteFriendEvent());

        finish();
    }

    /**
     * Empty callbacks: friend attribute results get no handling on this screen.
     */
    @Override
    public void SetFirendAttrCallBack(String baseResponse) {

    }

    @Override
    public void SetFirendAttrError(String s) {

    }

    @Override
    public void modifyMarkNameCallback(ModifyMarkResponse modifyMarkResponse) {
        // Only code 0 counts as success; any other code shows the failure toast and leaves local
        // data unchanged.
        if (modifyMarkResponse.code == 0) {
            try {
                showToast("修改备注名成功");
                Selector selector = Selector.from(FriendsBean.class);
                selector.where("friend_id", "=", fid);
                // findFirst may return null when no local friend row matches fid. The local updates
                // are then skipped.
                FriendsBean bean = (FriendsBean) imDB.findFirst(selector);
                if (bean != null) {
                    bean.setMark_name(et_modify.getText().toString());
                    imDB.update(bean, "mark_name");

                    // The conversation id is built from the friend row's user id rather than
                    // AppContext.getUid(), e.g. user 7 and fid "42" give "7_42_0".
                    MessageListBean messageListBean = imDB.findById(MessageListBean.class, bean.getUserID() + "_"
                            + fid + "_0");
                    if (messageListBean != null) {
                        messageListBean.mark_name = et_modify.getText().toString();
                        imDB.update(messageListBean, "mark_name");
                    }
                }
                // Posted even when no local friend row was found, and it carries the text
                // currently in the field.
                sendEvent(new ModifyMarkEvent(et_modify.getText().toString()));
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            showToast("修改备注名失败");
        }
    }
}
