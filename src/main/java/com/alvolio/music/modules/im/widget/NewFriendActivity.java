/*
 * Shows the signed-in user's friend requests, read from a local database filtered by the user's id
 * and sorted newest first. initData opens the databases, loads the rows, promotes pending requests
 * from senders who are already friends, and fills the adapter. initView and initEvent both use
 * that adapter. Otto events reload the list, open a verification screen for agree or refuse, or
 * close the screen. onDestroy stores a "no new friend" flag for the user, lowers the launcher
 * badge count, and posts CheckNewFriendEvent.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.event.AgreeEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DeleteFriendEvent;
import com.alvolio.music.event.NewFriendEvent;
import com.alvolio.music.event.functionEvent.CheckNewFriendEvent;
import com.alvolio.music.modules.im.adapter.NewFriendAdapter;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.HaveNewFriend;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.friendsdbutil.FriendDBUtil;
import com.alvolio.music.modules.im.presenter.FriendApplyPresenterImp;
import com.alvolio.music.modules.im.view.NewFriendView;
import com.alvolio.music.modules.im.vo.request.RefuseOrAgreeNewFriendRequest;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewFriendActivity extends StudentBaseActivity implements NewFriendView {
    /**
     * Filled by the generated binder from these ids and nulled again on unbind.
     */
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.recyclerView_add_friend)
    EasyRecyclerView recyclerView_add_friend;
    @Bind(R.id.search)
    SearchView search;
    @Bind(R.id.iv_show_dialog)
    ImageView iv_show_dialog;
    @Bind(R.id.sdv_add_friend)
    ImageView sdv_add_friend;
    private NewFriendAdapter newFriendAdapter;
    private FriendApplyPresenterImp presenterImp;
    private InputMethodManager inputMethodManager;
    /**
     * Mirrors the adapter contents and is replaced, not refilled, by each reload. setImageDialog
     * reads it to choose which icon to show.
     */
    private List<NewFriendBean> newFriendBeenList = new ArrayList<>();
    /**
     * Parsed from the login info in initData. It is the u_id filter for every query and the key of
     * the HaveNewFriend and DesktopRedBean records.
     */
    private int uid;
    /**
     * Holds the request rows. imDB holds friend records, have_new_friend_DB the per-user flag, and
     * desktop_red_DB the badge counters.
     */
    private DbUtils friend_DB;
    private DbUtils imDB;//是否为好友
    private DbUtils have_new_friend_DB;
    private DbUtils desktop_red_DB;
    private RefuseOrAgreeNewFriendRequest request;
    /**
     * Created on the first tap that needs it, then reused.
     */
    DialogFragmentWithSingleConfirm isNotYourFriend;
    /**
     * The same tag is used to show the dialog and to recognise its confirm callback.
     */
    private static final String newFriend = "newFriend";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent() {
        // Only rows with status "1" or "3" react. If imDB has a friend record with the request's
        // getId(), the chat opens with the sender's name, avatar, from_id and sex. Otherwise the
        // not-a-friend dialog appears.
        newFriendAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewFriendBean newFriendBean = newFriendAdapter.getItem(position);
                if ("1".equals(newFriendBean.getStatus()) || "3".equals(newFriendBean.getStatus())) {
                    try {

                        FriendsBean friendsBean = imDB.findById(FriendsBean.class, newFriendBean.getId());

                        if (friendsBean != null) {
                            Bundle bundle = new Bundle();
                            // The name goes in twice, under both mark_name and fname.
                            bundle.putString("mark_name", newFriendBean.getName());
                            bundle.putString("img_head", newFriendBean.getHead_img());
                            bundle.putInt("fid", newFriendBean.getFrom_id());
                            bundle.putString("fname", newFriendBean.getName());
                            bundle.putString("f_sex", newFriendBean.getSex());

                            toActivity(ChatDemoActivity.class, bundle);
                        } else {
                            if (isNotYourFriend == null) {
                                isNotYourFriend = DialogFragmentWithSingleConfirm.newInstance("对方已经不是你的好友，需要添加对方为好友，才能给对方发送对话消息");
                                isNotYourFriend.setOnSingleConfirmClickListener(new DialogFragmentWithSingleConfirm.OnSingleConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(String tag) {
                                        // The base-class handling runs first. After it, only the
                                        // newFriend tag dismisses the dialog.
                                        NewFriendActivity.super.onConfirmClick(tag);
                                        switch (tag) {
                                            case newFriend:
                                                isNotYourFriend.dismiss();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                // Not cancelable, so the confirm button is the only way to close
                                // it.
                                isNotYourFriend.setCancelable(false);
                            }
                            DialogHelp.showSpecifiedFragmentDialog(isNotYourFriend, fragmentManager, newFriend);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        sdv_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(AddFriendActivity.class);
            }
        });
        iv_show_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming deletes the stored list and empties both the memory list and the
                // adapter. Adding the empty list back leaves the adapter empty, and setImageDialog
                // then swaps in the add-friend button.
                DialogHelp.getConfirmDialog(NewFriendActivity.this, "清空好友申请？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        FriendDBUtil.deleteNewFriendList(friend_DB);
                        showToast("清除成功");
                        newFriendBeenList.clear();
                        newFriendAdapter.clear();
                        newFriendAdapter.addAll(newFriendBeenList);
                        setImageDialog();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
            }
        });
        // Returning true marks the close as handled, so SearchView skips its default clearing and
        // collapsing.
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return true;
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting only hides the keyboard; no filtering happens here.
                hideSoftInput();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    /**
     * Does nothing when no view has focus. After hiding the keyboard it also drops focus from the
     * search box.
     */
    private void hideSoftInput() {
        if (inputMethodManager != null) {
            View v = getCurrentFocus();
            if (v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                search.clearFocus();
            }
        }
    }

    /**
     * Any DeleteFriendEvent closes this screen.
     */
    @Subscribe
    public void subscribeDeleteFriendEvent(DeleteFriendEvent event) {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // Integer.valueOf throws NumberFormatException if the uid is not numeric.
        uid = Integer.valueOf(mLoginInfo.uid);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        newFriendAdapter = new NewFriendAdapter(this);
        imDB = DBUtil.initIM_DB(this);
        have_new_friend_DB = DBUtil.initHave_Newfriend_Db(this);
        friend_DB = DBUtil.initNew_Friend_DB(NewFriendActivity.this);
        desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(this);
        try {
            // If this query throws, the empty initial list is kept. If it returns null, an empty
            // list is used instead.
            newFriendBeenList = friend_DB.findAll(Selector.from(NewFriendBean.class).where("u_id", "=", "" + uid));
            if (newFriendBeenList == null) {
                newFriendBeenList = new ArrayList<>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // With no rows, the loop is skipped and the adapter gets an empty list.
        for (NewFriendBean newFriendBean : newFriendBeenList) {
            try {

                FriendsBean friendsBean = imDB.findById(FriendsBean.class, newFriendBean.getId());
                // The friend record must itself have state "0". A DbException skips only the
                // current row.
                if (friendsBean != null && "0".equals(friendsBean.getState())) {
                    // A pending request ("0") whose sender is already a friend in imDB is promoted to "1"
                    // so it can open a chat. The save goes to friend_DB, where the request is kept.
                    if ("0".equals(newFriendBean.getStatus())) {
                        newFriendBean.setStatus("1");
                        friend_DB.saveOrUpdate(newFriendBean);
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        //改变好友申请状态,已经添加的直接颜值记性添加成功
        Collections.sort(newFriendBeenList, new NewFriendComparator());
        newFriendAdapter.addAll(newFriendBeenList);
    }

    /**
     * Reloads from friend_DB without initData's status promotion. If findAll throws, the list
     * stays cleared and empty, so setImageDialog shows the add-friend button. If it returns null,
     * the field becomes null and the icons stay as they were.
     */
    @Subscribe
    public void showNewFriendView(NewFriendEvent event) {
        try {
            newFriendBeenList.clear();
            newFriendAdapter.clear();
            newFriendBeenList = friend_DB.findAll(Selector.from(NewFriendBean.class).where("u_id", "=", "" + uid));
            if (newFriendBeenList != null) {
                Collections.sort(newFriendBeenList, new NewFriendComparator());
                newFriendAdapter.addAll(newFriendBeenList);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        setImageDialog();
    }

    /**
     * fromType 2 reloads and re-sorts the list. Any other fromType opens VerifyFriendActivity with
     * fid as a string and the bean, using verify_type 2 for agree and 3 for refuse.
     */
    @Subscribe
    public void agreeEvent(AgreeEvent event) {
        boolean isAgree = event.isAgree;
        int fromType = event.fromType;
        NewFriendBean newFriendBean = event.newFriendBean;
        if (fromType == 2) {
            try {
                newFriendBeenList.clear();
                newFriendAdapter.clear();
                newFriendBeenList = friend_DB.findAll(Selector.from(NewFriendBean.class).where("u_id", "=", "" + uid));
                Collections.sort(newFriendBeenList, new NewFriendComparator());
                newFriendAdapter.addAll(newFriendBeenList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            if (isAgree) {
                Intent intent = new Intent(NewFriendActivity.this, VerifyFriendActivity.class);
                intent.putExtra("fid", "" + newFriendBean.getFrom_id());
                intent.putExtra("verify_type", 2);
                intent.putExtra("newFriendBean", newFriendBean);
                startActivity(intent);
            } else {
                Intent intent = new Intent(NewFriendActivity.this, VerifyFriendActivity.class);
                intent.putExtra("fid", "" + newFriendBean.getFrom_id());
                intent.putExtra("verify_type", 3);
                intent.putExtra("newFriendBean", newFriendBean);
                startActivity(intent);
            }
            // The list does not change in this branch, so this call only reasserts the current
            // icon state.
            setImageDialog();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));

        search.onActionViewExpanded();
        search.setVisibility(View.GONE);
        // Uses newFriendBeenList as it stands at this point.
        setImageDialog();
        recyclerView_add_friend.setLayoutManager(new LinearLayoutManager(NewFriendActivity.this));
        recyclerView_add_friend.setItemAnimator(new DefaultItemAnimator());
        recyclerView_add_friend.setAdapter(newFriendAdapter);
    }

    /**
     * A non-empty list shows the clear-list icon and hides add-friend. An empty list does the
     * reverse. A null list leaves both icons unchanged.
     */
    private void setImageDialog() {
        if (newFriendBeenList != null) {
            if (newFriendBeenList.size() > 0) {
                iv_show_dialog.setVisibility(View.VISIBLE);
                sdv_add_friend.setVisibility(View.GONE);
            } else {
                iv_show_dialog.setVisibility(View.GONE);
                sdv_add_friend.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.content_new_friend);
    }

    @Override
    public void agreeOrRefuseCallBack(String data) {

    }

    @Override
    public void initPresenter() {
        presenterImp = new FriendApplyPresenterImp(this);
        request = new RefuseOrAgreeNewFriendRequest();
    }

    /**
     * Records hasNewFriend 0 for this user, then posts CheckNewFriendEvent so subscribers can
     * check the state again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setHaveFriendData(0);
        BusProvider.getBusInstance().post(new CheckNewFriendEvent());
    }

    /**
     * setLunchRed runs before hasNewFriend is overwritten, so it subtracts the stored value. For
     * example, with a stored 1 and friendRed 3, friendRed becomes 2 and then the flag is set to
     * hasNewfriend. A new record is saved under the user's id as a string.
     */
    private void setHaveFriendData(int hasNewfriend) {
        try {
            HaveNewFriend haveNewFriend = have_new_friend_DB.findById(HaveNewFriend.class, "" + uid);//查找数据库是否存在个人id的信息
            if (haveNewFriend != null) {
                haveNewFriend.id = "" + uid;

                setLunchRed(haveNewFriend);
                haveNewFriend.hasNewFriend = hasNewfriend;
            } else {
                haveNewFriend = new HaveNewFriend();
                haveNewFriend.id = "" + uid;
                setLunchRed(haveNewFriend);
                haveNewFriend.hasNewFriend = hasNewfriend;
            }
            if (have_new_friend_DB == null) {
                have_new_friend_DB = DBUtil.initHave_Newfriend_Db(this);
            }
            have_new_friend_DB.saveOrUpdate(haveNewFriend);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subtracts the flag from friendRed, sums the five counters, passes the total to
     * CommonUtils.setLunchRed, and saves the record. For example, friendRed 3 with flag 1 and
     * messageRed 2, others 0, gives friendRed 2 and a total of 4. If there is no record, nothing
     * changes.
     */
    private void setLunchRed(HaveNewFriend haveNewFriend) {
        try {
            // Keyed by the int uid, while HaveNewFriend is keyed by its string form.
            DesktopRedBean desktopRedBean = desktop_red_DB.findById(DesktopRedBean.class, uid);
            if (desktopRedBean != null) {
                desktopRedBean.friendRed -= haveNewFriend.hasNewFriend;
                int total = desktopRedBean.friendRed + desktopRedBean.messageRed + desktopRedBean.examRed + desktopRedBean.practiceRed + desktopRedBean.homeworkRed;
                CommonUtils.setLunchRed(total, this);
                desktop_red_DB.saveOrUpdate(desktopRedBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders by create_time descending, because it compares rhs to lhs, so later times come first.
     * It returns -1 whenever either bean or either time is null.
     */
    class NewFriendComparator implements Comparator<NewFriendBean> {
        @Override
        public int compare(NewFriendBean lhs, NewFriendBean rhs) {
            if (lhs == null || rhs == null) return -1;
            if (rhs.getCreate_time() == null || lhs.getCreate_time() == null) return -1;
            return rhs.getCreate_time().compareTo(lhs.getCreate_time());
        }
    }
}
