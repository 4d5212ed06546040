/*
 * Shows and edits one discussion group's settings for the logged-in user. initData loads the
 * cached group row and the user's own member row from the local IM database, creates the adapter,
 * and asks the presenter for the cached members and for fresh details from the server. The
 * presenter answers through loadDidMemberCallback, which fills a four-column member grid, and
 * through getDiscussionDetailCallback, which rewrites the cached group and member rows and reloads
 * the grid. Taps route through click to other screens, the shield toggle, clearing history, or a
 * delete/exit dialog whose OK lands in onCLickOk. Methods marked @Subscribe refresh the grid and
 * labels when other screens change members or names.
 */
package com.alvolio.music.modules.im.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lanlelix.decoration.SpaceItemDecoration;
import com.lanlelix.manager.NoScroolGridManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.event.AddDisMemberEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DeleteAndExitDisEvent;
import com.alvolio.music.event.DeleteDisMemberEvent;
import com.alvolio.music.event.DisDetailClickFunctionEvent;
import com.alvolio.music.event.GetDiscussionDetailEvent;
import com.alvolio.music.event.MessageRefreshEvent;
import com.alvolio.music.event.ModifyDisMarkNameEvent;
import com.alvolio.music.event.ModifyDisNameEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.im.adapter.DiscussionDetailAdapter;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionLastUpdateBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.presenter.DiscussionDetailPresenterImpl;
import com.alvolio.music.modules.im.presenter.IDiscussionDetailPresenter;
import com.alvolio.music.modules.im.view.IDiscussionDetailView;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.GetDiscussionDetailRequest;
import com.alvolio.music.modules.im.vo.response.DeleteAndExitDisResponse;
import com.alvolio.music.modules.im.vo.response.GetDiscussionDetailResponse;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import widget.togglebutton.ToggleButton;

/**
 * 讨论详情
 */
public class DiscussionDetailActivity extends StudentBaseActivity implements IDiscussionDetailView, OnClickCancleListener, OnClickOkListener {


    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.recyclerView_discussion_detail)
    EasyRecyclerView easyRecyclerView;
    /**
     * Created only in initData, and only once the discussion row is found. initView and initEvent
     * treat null as "no record" and close the screen.
     */
    private DiscussionDetailAdapter adapter;
    /**
     * Assigned in initPresenter. initData calls it without a null check, so initPresenter must run
     * before initData.
     */
    private IDiscussionDetailPresenter iDiscussionDetailPresenter;
    @Bind(R.id.tv_delete_dis)
    TextView tv_delete_dis;
    @Bind(R.id.tb_shield)
    ToggleButton tb_shield;
    private DbUtils im_db;
    /**
     * Built on the first delete tap and reused after that. Its message is chosen from del at that
     * moment and is not rebuilt later.
     */
    private DialogFragmentWithConfirm delete;
    /**
     * Row keyed "<login uid>_<disId>". Clicks, callbacks and subscribers all read it, so they rely
     * on initData having loaded it. When its del equals "1", the code treats the user as removed
     * from the group.
     */
    private DiscussionBean discussionBean;
    @Bind(R.id.tv_all_member)
    TextView tv_all_member;
    @Bind(R.id.tv_dis_name)
    TextView tv_dis_name;
    @Bind(R.id.tv_dis_mark_name)
    TextView tv_dis_mark_name;
    private int disId;
    /**
     * The user's own member row, keyed "<disId>_<login uid>" (the reverse order of the group key).
     * It may be null, and initView then falls back to the login name.
     */
    private DiscussionMemberBean me;

    @Override
    protected void initEvent() {
        // The adapter exists only after initData has found the group row. If initData has not run
        // or found nothing, the screen closes instead of wiring listeners.
        if (adapter == null) {
            finish();
        } else {
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Non-classroom groups get two extra entries appended at the end in
                    // loadDidMemberCallback, and those positions are excluded here. For example,
                    // 10 members plus 2 extras gives getCount 12 and count 10, so taps at
                    // positions 10 and 11 do nothing in this handler.
                    int count;
                    if (discussionBean.classroom_id > 0) {
                        count = adapter.getCount();
                    } else {
                        count = adapter.getCount() - 2;
                    }


                    if (position < count) {
                        DiscussionMemberBean item = adapter.getItem(position);

                        Bundle bundle = new Bundle();

                        try {
                            // Friend rows are keyed "<login uid>_<member uid>". A hit opens the
                            // friend settings screen with the friend's stored details; a miss
                            // opens the plain profile screen with only what the member row
                            // carries.
                            FriendsBean friendsBean = im_db.findById(FriendsBean.class, AppContext.getUid() + "_" + item.uid);

                            if (friendsBean != null) {
                                bundle.putString("mark_name", friendsBean.getMark_name());
                                bundle.putString("fname", item.name);
                                bundle.putString("fid", item.uid + "");
                                bundle.putString("f_head_url", friendsBean.getUrl());
                                bundle.putString("schoolName", friendsBean.getSchool());
                                bundle.putString("vip_id", friendsBean.getVip_id());
                                bundle.putString("gender", friendsBean.getGender());
                                bundle.putString("grade", friendsBean.getGrade());
                                bundle.putInt("comeFromType", 1);
                                toActivity(FriendSettingActivity.class, bundle);
                            } else {
                                bundle.putString("fid", String.valueOf(item.uid));
                                bundle.putString("fname", item.name);
                                bundle.putString("f_head_url", item.head_img);
                                bundle.putString("gender", String.valueOf(item.sex));
                                toActivity(FriendInformationActivity.class, bundle);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            tb_shield.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    try {
                        // The flag is stored as the string "1" or "0" and saved at once. initView
                        // reads the same string to set the toggle's starting state.
                        if (on) {
                            discussionBean.is_shield = "1";
                        } else {
                            discussionBean.is_shield = "0";
                        }
                        im_db.saveOrUpdate(discussionBean);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @OnClick({R.id.rl_clear_message, R.id.rl_all_member, R.id.rl_dis_name, R.id.rl_my_card, R.id.rl_shield, R.id.tb_shield, R.id.rl_chat_record, R.id.tv_delete_dis})
    public void click(View view) {
        Bundle bundle = new Bundle();
        // The ids match the ones wired in the view binder. Unknown ids fall through to default and
        // do nothing.
        switch (view.getId()) {
            case R.id.rl_clear_message:
                clearMessage();
                break;
            case R.id.rl_all_member:
                bundle.putInt("disId", disId);
                bundle.putInt("size", discussionBean.dis_size);
                toActivity(AllDisMemberActivity.class, bundle);
                break;
            case R.id.rl_dis_name:
                //  班级讨论组没有
                if (discussionBean.classroom_id <= 0) {
                    // A removed user gets a toast instead of the rename screen.
                    if ("1".equals(discussionBean.del)) {
                        showToast("你已被移出群");
                    } else {
                        bundle.putInt("disId", disId);
                        bundle.putString("disName", tv_dis_name.getText().toString());
                        toActivity(ModifyDisNameActivity.class, bundle);
                    }
                }
                break;
            case R.id.rl_my_card:
                // The personal display name in this group can be edited by anyone still in it,
                // including in classroom groups.
                if ("1".equals(discussionBean.del)) {
                    showToast("你已被移出群组");
                } else {
                    bundle.putInt("disId", disId);
                    bundle.putString("disMarkName", tv_dis_mark_name.getText().toString());
                    toActivity(ModifyDisMarkNameActivity.class, bundle);
                }
                break;
            case R.id.rl_shield:
            case R.id.tb_shield:
                // Both the row and the toggle itself route here and flip the current state.
                if (tb_shield.isToggleOn()) {
                    tb_shield.toggleOff();
                } else {
                    tb_shield.toggleOn();
                }
                break;
            case R.id.rl_chat_record:
                bundle.putInt("disId", disId);
                toActivity(SearchMessageActivity.class, bundle);
                break;
            case R.id.tv_delete_dis:
                deleteAndExitDis();
                break;
            default:
                break;
        }
    }

    private void deleteAndExitDis() {
        // The dialog and its message are created only once per screen, so later taps reuse the
        // first choice of text.
        if (delete == null) {
            String content;
            if ("1".equals(discussionBean.del)) {
                content = "删除后将删除此群的所有记录";
            } else {
                content = "退出后不会通知群聊中的其他成员，且不会再收到此群聊消息";
            }
            // This activity is both the cancel and OK listener, so the buttons lead to
            // onClickCancle and onCLickOk, tagged "deletes".
            delete = DialogHelp.newInstance(content, "", "", this, this, "deletes");
        }
        DialogHelp.showSpecifiedFragmentDialog(delete, fragmentManager, "deletes");
    }

    private String generateUids() {
        // Returns only the current user's uid as a decimal string, so the exit request names just
        // this one user.
        return AppContext.getUid() + "";
    }

    private void clearMessage() {
        DialogHelp.getConfirmDialog(this, "清空聊天记录？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress("正在清理");
                        try {
                            // Removes this user's chat rows for the group, then the message-list
                            // entry with id "<uid>_<disId>_1". The same id format is used in
                            // deleteAndExitDis and onCLickOk. MessageRefreshEvent lets the list
                            // screens reload.
                            im_db.delete(ChatBean.class,
                                    WhereBuilder.b("disId", "=", disId).and("uid", "=", mLoginInfo.uid)
                            );
                            im_db.delete(MessageListBean.class,
                                    WhereBuilder.b("id", "=", AppContext.getUid() + "_" + disId + "_1")
                            );
                            BusProvider.getBusInstance().post(new MessageRefreshEvent());
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        hideProgress();
                        showToast("清空聊天记录成功");
                    }
                }, new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond the dialog closing.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }


    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // Four columns with 10dp spacing. The grid uses a no-scroll manager, so the member count
        // caps in loadDidMemberCallback bound its height.
        easyRecyclerView.setLayoutManager(new NoScroolGridManager(this, 4));
        easyRecyclerView.setItemAnimator(new DefaultItemAnimator());
        easyRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(this, 10)));
        if (adapter == null) {
            finish();
        } else {
            easyRecyclerView.setAdapter(adapter);
            // Only the exact string "1" counts as shielded; any other value, including null, shows
            // the toggle off.
            if ("1".equals(discussionBean.is_shield)) {
                tb_shield.setToggleOn();
            } else {
                tb_shield.setToggleOff();
            }
            // The group-specific display name wins when present. Otherwise the label shows the
            // account name.
            if (me != null&&!StringUtils.isEmpty(me.disMakeName)) {
                tv_dis_mark_name.setText(me.disMakeName);
            }else{
                tv_dis_mark_name.setText(mLoginInfo.name);
            }

            //班级讨论组不能退出解散
            if (discussionBean.classroom_id > 0) {
                tv_delete_dis.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        im_db = DBUtil.initIM_DB(this);
        // The caller must put a Bundle under "bundle" holding an int "disId". Bundle.getInt yields
        // 0 when that key is absent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        disId = bundle.getInt("disId");
        try {
            discussionBean = im_db.findById(DiscussionBean.class, mLoginInfo.uid + "_" + disId);
            if (discussionBean == null) {
                finish();
            } else {
                me = im_db.findById(DiscussionMemberBean.class, disId + "_" + mLoginInfo.uid);
                // The adapter is told whether this row's creator is its own uid field.
                adapter = new DiscussionDetailAdapter(this, discussionBean.createUid == discussionBean.uid);
                // The arguments are the classroom flag and whether the login user is the creator.
                // The list arrives later in loadDidMemberCallback.
                iDiscussionDetailPresenter.loadDisMember(disId, StringUtils.parseInt(mLoginInfo.uid), discussionBean.classroom_id > 0, discussionBean.createUid == StringUtils.parseInt(mLoginInfo.uid));
                tv_dis_name.setText(discussionBean.dis_name);
                // The server fetch answers in getDiscussionDetailCallback, which overwrites the
                // cached rows and reloads the grid again.
                iDiscussionDetailPresenter.getDiscussionDetail(new GetDiscussionDetailRequest(disId));
            }
        } catch (DbException e) {
            e.printStackTrace();
            // Any database failure while loading closes the screen.
            finish();
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_discussion_detail);
    }

    @Override
    public void initPresenter() {
        iDiscussionDetailPresenter = new DiscussionDetailPresenterImpl(this);
    }

    @Override
    public void loadDidMemberCallback(List<DiscussionMemberBean> discussionMemberBeanList) {
        // The label shows the full member count even when the grid below is capped.
        adapter.clear();
        //  班级讨论组 群成员不能添加不能删除
        tv_all_member.setText(getResources().getText(R.string.all_member).toString() + "(" + discussionMemberBeanList.size() + ")");
        discussionBean.dis_size = discussionMemberBeanList.size();
        List<DiscussionMemberBean> memberBeen;
        int size = discussionMemberBeanList.size();
        // The caps are 40 tiles for classroom groups, 39 for the creator and 38 for others, before
        // the two extras are added. For example, a non-creator in a 50-member group sees 38
        // members plus 2 extras, making 40 tiles.
        if (discussionBean.classroom_id > 0) {
            if (size > 40) {
                memberBeen = discussionMemberBeanList.subList(0, 40);
            } else {
                memberBeen = discussionMemberBeanList;
            }
        } else {
            if (discussionBean.createUid == StringUtils.parseInt(mLoginInfo.uid)) {
                if (size > 39) {
                    memberBeen = discussionMemberBeanList.subList(0, 39);
                } else {
                    memberBeen = discussionMemberBeanList;
                }
            } else {
                if (size > 38) {
                    memberBeen = discussionMemberBeanList.subList(0, 38);
                } else {
                    memberBeen = discussionMemberBeanList;
                }
            }
            // Two marker entries, (true, 1) and (true, 2), are appended for non-classroom groups;
            // initEvent's item handler skips them. Because memberBeen is either the passed list or
            // a subList view of it, these adds also insert into the list the presenter handed
            // over.
            if (discussionBean.classroom_id <= 0) {
                memberBeen.add(new DiscussionMemberBean(true, 1));
                memberBeen.add(new DiscussionMemberBean(true, 2));
            }
        }
        adapter.addAll(memberBeen);
    }

    @Override
    public void getDiscussionDetailCallback(GetDiscussionDetailResponse getDiscussionDetailResponse) {
        // Clears only the rows this user cached for the group, because mapper2DisMember sets uuid
        // to the login uid. disId and uid are concatenated straight into the SQL text.
        String sql = "delete from " + TableUtils.getTableName(DiscussionMemberBean.class) + " where dis_id = " + disId + " and uuid = " + mLoginInfo.uid;
        try {
            im_db.execNonQuery(sql);
            // Parsing in the mappers uses Integer.parseInt, which throws NumberFormatException on
            // non-numeric fields. Only DbException is caught here.
            DiscussionBean dis = mapper2Dis(getDiscussionDetailResponse);
            tv_dis_name.setText(dis.dis_name);
            // The name label is updated in every case. Saving, reloading the grid and posting
            // GetDiscussionDetailEvent happen only when the response carries a user list.
            if (getDiscussionDetailResponse.data.user != null) {
                List<DiscussionMemberBean> dms = mapper2DisMember(getDiscussionDetailResponse.data.user, Integer.parseInt(getDiscussionDetailResponse.data.id));
                iDiscussionDetailPresenter.saveOrUpdateDiscussionBean(dis);
                iDiscussionDetailPresenter.saveOrUpdateDisMembers(dms);
                iDiscussionDetailPresenter.loadDisMember(disId, StringUtils.parseInt(mLoginInfo.uid), dis.classroom_id > 0, (dis.createUid == AppContext.getUid()));
                sendEvent(new GetDiscussionDetailEvent(dis.dis_id));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void deleteAndExitDis(DeleteAndExitDisResponse deleteAndExitDisResponse) {
        // Any non-zero code leaves the screen as is and only reports the failure.
        hideProgress();
        if (deleteAndExitDisResponse.code == 0) {
            try {
                // On success, the last-update time is stored from the server time under the
                // current uid. The group's message-list entry is then removed and the user leaves
                // this screen for the main one.
                DiscussionLastUpdateBean lastUpdateBean = new DiscussionLastUpdateBean();
                lastUpdateBean.id = AppContext.getUid();
                lastUpdateBean.lastUpdateTime = String.valueOf(deleteAndExitDisResponse.data.time);
                im_db.saveOrUpdate(lastUpdateBean);

                im_db.deleteById(MessageListBean.class, AppContext.getUid() + "_" + disId + "_1");
                // The group row is kept and marked del "1" instead of being deleted. On a later
                // visit, the dialog offers full deletion and onCLickOk cleans up locally without a
                // server call.
                discussionBean.del = "1";
                im_db.update(discussionBean);
                sendEvent(new DeleteAndExitDisEvent());
                toActivity(RevisionMainActivity.class);
                finish();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            showToast("退出失败，请稍后重试");
        }
    }

    private DiscussionBean mapper2Dis(GetDiscussionDetailResponse getDiscussionDetailResponse) {
        // Starts from the stored row the presenter loads by the current id. If data is null, that
        // row is returned unchanged.
        DiscussionBean discussionBean = iDiscussionDetailPresenter.loadDisById(this.discussionBean.id);
        GetDiscussionDetailResponse.DataBean data = getDiscussionDetailResponse.data;
        if (data != null) {
            discussionBean.headerUrl = data.head;
            discussionBean.create_time = data.create_time;
            discussionBean.del = data.del;
            discussionBean.dis_id = Integer.parseInt(data.id);
            // A server value of "1" maps to true; any other number maps to false.
            discussionBean.is_classroom_dis = Integer.parseInt(data.is_classroom) == 1;
            discussionBean.is_open = Integer.parseInt(data.is_open) == 1;
            discussionBean.dis_size = Integer.parseInt(data.size);
            discussionBean.dis_name = data.topic;
            discussionBean.createUid = Integer.parseInt(data.uid);
            discussionBean.update_time = data.update_time;
            discussionBean.uid = AppContext.getUid();
            // The id is rebuilt in the "<uid>_<disId>" format that initData searches by.
            discussionBean.id = discussionBean.uid + "_" + discussionBean.dis_id;
        }
        return discussionBean;
    }

    private List<DiscussionMemberBean> mapper2DisMember(List<GetDiscussionDetailResponse.DataBean.UserBean> user, int disId) {
        List<DiscussionMemberBean> discussionMemberBeen = new ArrayList<>();
        for (GetDiscussionDetailResponse.DataBean.UserBean dm : user) {
            DiscussionMemberBean discussionMemberBean = new DiscussionMemberBean();
            discussionMemberBean.uid = dm.uid;
            discussionMemberBean.sex = dm.sex;
            discussionMemberBean.name = dm.name;
            discussionMemberBean.head_img = dm.head_img;
            discussionMemberBean.dis_id = disId;
            discussionMemberBean.disMakeName = dm.markname;
            // The id "<disId>_<uid>" matches the key initData uses to find the user's own row.
            // uuid is the login uid, the column getDiscussionDetailCallback deletes by.
            discussionMemberBean.id = disId + "_" + dm.uid;
            discussionMemberBean.del = StringUtils.parseInt(dm.del);
            discussionMemberBean.uuid = StringUtils.parseInt(mLoginInfo.uid);
            discussionMemberBeen.add(discussionMemberBean);
        }
        return discussionMemberBeen;
    }

    @Subscribe
    public void subscribeModifyDisMarkNameEvent(ModifyDisMarkNameEvent event) {
        // The reload keeps the grid's display names current, while the label is set straight from
        // the event.
        iDiscussionDetailPresenter.loadDisMember(disId, StringUtils.parseInt(mLoginInfo.uid), discussionBean.classroom_id > 0, (discussionBean.createUid == AppContext.getUid()));
        tv_dis_mark_name.setText(event.disMarkName);
    }

    @Override
    public void onClickCancle(String tag) {
        // Both buttons dismiss the same cached dialog instance.
        delete.dismiss();
    }

    @Override
    public void onCLickOk(String tag) {
        delete.dismiss();
        showProgress("正在删除...请稍后");
        // A removed user triggers only local cleanup: the message-list entry, the group row and
        // every member row for this disId, for all owners. Otherwise the exit request goes to the
        // server, and the progress stays up until deleteAndExitDis(response) hides it.
        if ("1".equals(discussionBean.del)) {
            try {
                im_db.deleteById(MessageListBean.class, AppContext.getUid() + "_" + disId + "_1");
                //删除这条记录
                im_db.delete(discussionBean);
                im_db.delete(DiscussionMemberBean.class, WhereBuilder.b("dis_id", "=", disId));
                sendEvent(new DeleteAndExitDisEvent());
                hideProgress();
                toActivity(RevisionMainActivity.class);
                finish();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            DeleteAndExitDisRequest deleteAndExitDisRequest = new DeleteAndExitDisRequest(disId, generateUids());
            iDiscussionDetailPresenter.deleteAndExitDis(deleteAndExitDisRequest);
        }
    }

    @Subscribe
    public void subscribeDisDetailClickFunctionEvent(DisDetailClickFunctionEvent event) {
        // Adding or removing members is refused once the user is out of the group.
        if ("1".equals(discussionBean.del)) {
            showToast("你已被移出群组");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("disId", disId);
            switch (event.clickType) {
                // Plus and minus open the same selector screen; the "type" extra tells it to add
                // or to delete members.
                case DisDetailClickFunctionEvent.CLICK_PLUS:
                    bundle.putInt("type", Select4DiscussionActivity.SELECT_ADD_DISMEMBER);
                    toActivity(Select4DiscussionActivity.class, bundle);
                    break;
                case DisDetailClickFunctionEvent.CLICK_MINUS:
                    bundle.putInt("type", Select4DiscussionActivity.SELECT_DEL_DISMEMBER);
                    toActivity(Select4DiscussionActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }

    }

    @Subscribe
    public void subscribeAddDisMemberEvent(AddDisMemberEvent event) {
        // Member changes made elsewhere trigger a fresh load, which ends in loadDidMemberCallback.
        iDiscussionDetailPresenter.loadDisMember(disId, StringUtils.parseInt(mLoginInfo.uid), discussionBean.classroom_id > 0, (discussionBean.createUid == AppContext.getUid()));
    }

    @Subscribe
    public void subscribeDeleteDisMemberEvent(DeleteDisMemberEvent event) {
        // Same reload as for additions, so the grid and count label drop removed members.
        iDiscussionDetailPresenter.loadDisMember(disId, StringUtils.parseInt(mLoginInfo.uid), discussionBean.classroom_id > 0, (discussionBean.createUid == AppContext.getUid()));
    }

    @Subscribe
    public void subscribeModifyDisNameEvent(ModifyDisNameEvent event) {
        // Events for other groups are ignored so this screen's title stays correct.
        if (event.discussionBean.dis_id == disId) {
            tv_dis_name.setText(event.discussionBean.dis_name);
        }
    }
}
