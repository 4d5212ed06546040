/*
 * Lets the user pick friends or group members to create a discussion, add members to one, or
 * remove members from one. The mode comes from the "type" entry of the launch bundle. initData
 * loads a pinyin-sorted candidate list from the local database. Selections arrive from list
 * checkboxes (via the event bus) or from the search popup, and are kept in forwardList alongside a
 * horizontal strip of avatars. Confirming sends a request through the presenter. The matching
 * callback then writes the result to the local database, posts an event and either opens the chat
 * screen or closes.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.ChatType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.SideBar;
import com.alvolio.music.event.AddDisMemberEvent;
import com.alvolio.music.event.CreatDisFromFriendSettingEvent;
import com.alvolio.music.event.CreateDiscussionEvent;
import com.alvolio.music.event.DeleteDisMemberEvent;
import com.alvolio.music.event.ForwardToAllCheckEvent;
import com.alvolio.music.modules.im.adapter.ForWardFriendListInDiscussionAdapter;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionLastUpdateBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.popwindow.SearchFriendPopWindow;
import com.alvolio.music.modules.im.presenter.CreateOrSetDiscussionPresenterImpl;
import com.alvolio.music.modules.im.presenter.ICreateOrSetDiscussionPresenter;
import com.alvolio.music.modules.im.view.ICreateDiscussionView;
import com.alvolio.music.modules.im.vo.request.AddDiscussionUserRequest;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.DiscussionRequest;
import com.alvolio.music.modules.im.vo.response.AddDiscussionUserResponse;
import com.alvolio.music.modules.im.vo.response.DeleteAndExitDisResponse;
import com.alvolio.music.modules.im.vo.response.DiscussionResponse;
import com.alvolio.music.utils.CharacterParser;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.PinyinComparator;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Select4DiscussionActivity extends StudentBaseActivity implements SectionIndexer, ICreateDiscussionView {

    /**
     * These codes are read from the "type" entry of the launch bundle into comeInType. The
     * friend-setting code is never read from the bundle; fromFriendSetting stores it in createType
     * when a "fid" is present.
     */
    public static final int SELECT_CREATE_DIS = 400001;//创建群聊

    public static final int SELECT_ADD_DISMEMBER = 400002;//添加群成员

    public static final int SELECT_DEL_DISMEMBER = 400003;//删除群成员

    public static final int SELECT_CREATE_DIS_FROM_FRIENDSETTING = 400004;//从好友设置创建群聊


    @Bind(R.id.al_main)
    AppBarLayout al_main;

    @Bind(R.id.friendListView)
    ListView friendListView;

    @Bind(R.id.dialog)
    TextView dialog;

    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    @Bind(R.id.sidrbar)
    SideBar sidrbar;

    @Bind(R.id.title_layout)
    LinearLayout title_layout;

    @Bind(R.id.title_layout_catalog)
    TextView title_layout_catalog;

    @Bind(R.id.search)
    SearchView search;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    @Bind(R.id.horizonMenu)
    HorizontalScrollView horizonMenu;

    @Bind(R.id.linearLayoutMenu)
    LinearLayout linearLayoutMenu;

    @Bind(R.id.rl_search)
    RelativeLayout rl_search;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * The adapter is built in initData with arguments that depend on the mode. It shares
     * SourceDateList and forwardList with this activity, so updateListView must be called after
     * checked flags change.
     */
    private ForWardFriendListInDiscussionAdapter adapter;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator comparator;
    /**
     * Holds every candidate row, sorted by sort letter. The section lookups, the search filter and
     * the avatar click handler all index into this list.
     */
    private List<FriendsBean> SourceDateList = new ArrayList<FriendsBean>();

    /**
     * Only filled in add mode, with friends who are already members, and handed to the adapter as
     * a separate list.
     */
    private List<FriendsBean> fDisMember =new ArrayList<>();//本地已选中群成员

    /**
     * Holds the current selection in the order the items were picked. The order decides the uids
     * string, the topic and which two names open a new discussion's title.
     */
    private List<FriendsBean> forwardList = new ArrayList<>();//转发好友列表

    /**
     * Starts at -1 so the first scroll callback always refreshes the floating section header.
     */
    private int lastFirstVisibleItem = -1;
    /**
     * Counts the avatars in the strip. It goes up in showCheckImage and down in deleteImage, and
     * drives the strip's width rule.
     */
    private int total = 0;
    private int comeInType;
    private String uid;
    private int disId;

    String editString = "";

    int forwardPositon = 0;

    private InputMethodManager inputMethodManager;

    Handler handler = new Handler();

    private ICreateOrSetDiscussionPresenter iCreateOrSetDiscussionPresenter;

    private DiscussionBean createDiscussionBean;

    private int createType;

    private DbUtils imDB;
    private String content;

    private SearchFriendPopWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // This reads the adapter created in initData, so initData has to run before initView for
        // the list to get its rows.
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        friendListView.setAdapter(adapter);
        sidrbar.setTextView(dialog);
        // Expanding the action view keeps the search field open all the time instead of showing
        // only an icon.
        search.onActionViewExpanded();
        if (comeInType ==SELECT_DEL_DISMEMBER) {//群聊删除成员
            toolbar_title.setText("删除成员");
        }
    }

    //生成消息内容
    private String getContent(MsgData messageContent) {
        return MessageUtil.generateMessageContent(messageContent);
    }

    /**
     * 隐藏输入法
     */
    private void hideSoftInput() {
        // Hiding the keyboard needs the window token of a focused view. With no focused view there
        // is nothing to hide, so the method returns early.
        if (inputMethodManager != null) {
            View v = getCurrentFocus();
            if (v == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Clearing focus stops the search field from bringing the keyboard straight back.
            search.clearFocus();
        }
    }



    /**
     * Otto delivers this event when a list row's checkbox changes. A checked row adds the friend's
     * avatar and selection entry; an unchecked row removes them.
     */
    @Subscribe
    public void checkFriendEvent(ForwardToAllCheckEvent forwardToAllCheckEvent) {
        FriendsBean friendsBean = forwardToAllCheckEvent.friendsBean;
        boolean isChecked = forwardToAllCheckEvent.isChecked;
        if (isChecked) {
            showCheckImage(friendsBean);
        } else {
            deleteImage(friendsBean);
        }
    }


    private void deleteImage(final FriendsBean delF) {
        // The strip item is found by its tag, which showCheckImage set to this same FriendsBean.
        // Removing from forwardList and from the strip keeps the two views of the selection in
        // step.
        forwardList.remove(delF);
        View tempView = linearLayoutMenu.findViewWithTag(delF);
        linearLayoutMenu.removeView(tempView);
        total--;
        // Once more than five avatars are shown, the strip is pinned to its current width so
        // further avatars scroll inside it. At five or fewer it wraps its content. For example,
        // going from 6 to 5 avatars makes it wrap again.
        if (total > 5) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(horizonMenu.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            horizonMenu.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            horizonMenu.setLayoutParams(layoutParams);
        }
        // The button shows the count only while something is selected, for example "确定(3)" for
        // three picks and plain "确定" for none.
        if (forwardList.size() == 0) {
            tv_confirm.setText("确定");
        } else {
            tv_confirm.setText("确定" + "(" + forwardList.size() + ")");
        }

    }

    /**
     * Adds a friend to the selection and appends a 36 dp round avatar to the strip. It does not
     * set the friend's checked flag; callers do that themselves when needed.
     */
    private void showCheckImage(final FriendsBean delF) {
        forwardList.add(delF);
        total++;
        if (total > 5) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(horizonMenu.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            horizonMenu.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            horizonMenu.setLayoutParams(layoutParams);
        }

        LinearLayout.LayoutParams menuLinerLayoutParames = new LinearLayout.LayoutParams(DisplayUtil.dp2px(getApplicationContext(), 36), DisplayUtil.dp2px(getApplicationContext(), 36), 1.0f);

        View view = LayoutInflater.from(this).inflate(R.layout.header_item, null);
        CircleImageView images = (CircleImageView) view.findViewById(R.id.iv_avatar);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The friend is looked up again in SourceDateList so the row shown in the list
                // gets unchecked, and the adapter is refreshed before the avatar and selection
                // entry are removed.
                int delPosition = SourceDateList.indexOf(delF);
                SourceDateList.get(delPosition).setChecked(false);
                adapter.updateListView(SourceDateList);
                deleteImage(delF);
            }
        });

        ImageLoaderUtils.displayFriendHeaderByGlide(this, delF.getUrl(), delF.getGender(), images);

        // These margins are raw pixel values, unlike the 36 dp avatar size, which is converted
        // first.
        menuLinerLayoutParames.setMargins(6, 16, 6, 6);
        // The tag is what lets deleteImage find this view again through findViewWithTag.
        view.setTag(delF);
        linearLayoutMenu.addView(view, menuLinerLayoutParames);
        showImageAnimation(view);

        // The scroll is delayed by 100 ms so the new avatar has been laid out first. Without the
        // delay, fullScroll could stop short of the last item.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizonMenu.fullScroll(View.FOCUS_RIGHT);
            }
        },100);


        tv_confirm.setText("确定" + "(" + forwardList.size() + ")");
    }



    /**
     * 删除动画
     */
    private void hideImageAnimation(View view) {
        // Shrinks the view from full size to nothing around its centre over 200 ms;
        // showImageAnimation below does the reverse growth.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        view.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    /**
     * 显示动画
     */
    private void showImageAnimation(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        view.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }



    @Override
    protected void initEvent() {
        // popWindow is created in initData, so initData must run before initEvent. Picking an
        // already checked friend only shows a toast. Otherwise the friend is added, marked
        // checked, the list is refreshed and the popup and keyboard are closed.
        popWindow.setItemClick(new SearchFriendPopWindow.ItemClick() {
            @Override
            public void itemClick(FriendsBean friendsBean) {
                if (friendsBean.isChecked()) {
                    showToast("已选中");
                }else {
                    showCheckImage(friendsBean);
                    friendsBean.setChecked(true);
                    adapter.updateListView(SourceDateList);
                    popWindow.dismiss();
                    hideSoftInput();
                }
            }
        });

        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning true marks the close as handled, so SearchView does not clear and
                // collapse itself; the field stays expanded as set in initView.
                hideSoftInput();
                return true;
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                hideSoftInput();

                filterData(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The popup is refiltered on every keystroke. Returning false leaves SearchView's
                // default handling in place.
                editString = s;
                filterData(editString);
                return false;
            }
        });

        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = 0;
                // With no adapter the position stays 0 and the list jumps to the top. The adapter
                // returns -1 for a letter with no rows, and in that case the list does not move.
                if (adapter != null) {
                    position = adapter.getPositionForSection(s.charAt(0));
                }
                if (position != -1) {
                    friendListView.setSelection(position);
                }

            }
        });

        friendListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Keeps a floating header showing the sort letter of the first visible section.
                // When the next section's first row is right below the top row, the header is
                // pushed up as that row scrolls away.
                if (SourceDateList.size() > 2) {
                    int section = getSectionForPosition(firstVisibleItem);
                    int nextSection = getSectionForPosition(firstVisibleItem + 1);
                    //下一个分类字母首字母的位置
                    int nextSecPosition = getPositionForSection(nextSection);
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) title_layout.getLayoutParams();
                        params.topMargin = 0;
                        title_layout.setLayoutParams(params);
                        // The header text comes from the first row of the section that holds the
                        // top visible item, not from the top row itself.
                        title_layout_catalog.setText(SourceDateList.get(getPositionForSection(section)).getSortLetters());
                    }

                    // The push-up only applies when the row just below the top one starts a new
                    // letter.
                    if (nextSecPosition == firstVisibleItem + 1) {
                        //当前第一个可见的item
                        View childView = absListView.getChildAt(0);
                        if (childView != null) {
                            //悬浮层高度
                            int titleHeight = title_layout.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) title_layout.getLayoutParams();
                            // For example, a 40 px header over a top row whose bottom is at 25 px
                            // gets a top margin of -15, so it slides up with that row. Once the
                            // bottom is at or below the header height, the margin goes back to 0.
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                                title_layout.setLayoutParams(params);
                            } else {
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                    title_layout.setLayoutParams(params);
                                }
                            }
                        }
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
    }

    private void dealClickEnsure(){
        // Only the three codes read from the bundle are handled here. The friend-setting case goes
        // through SELECT_CREATE_DIS, with createType telling createDis and the create callback
        // apart.
        switch (comeInType){
            case SELECT_CREATE_DIS://创建群聊

                createDis();
                break;
            case SELECT_ADD_DISMEMBER://添加群员

              addMember();
                break;
            case SELECT_DEL_DISMEMBER://删除群成员

               delMember();
                break;
        }
    }


    /**
     * Both confirm controls share this handler. The empty-selection check here is what guarantees
     * forwardList is non-empty for every request builder and for generateUids.
     */
    @OnClick({R.id.tv_confirm, R.id.rl_confirm})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm://确定
            case R.id.rl_confirm:

                if (forwardList.size() <= 0) {
                    showToast("请选择好友");
                    return;
                }
                dealClickEnsure();

                break;

        }
    }

    private void delMember() {
        // The request carries the discussion id from the launch bundle and the selected uids. The
        // local rows are only removed in deleteDisMembersCallback.
        iCreateOrSetDiscussionPresenter.deleteDisMembers(new DeleteAndExitDisRequest(disId, generateUids(forwardList)));
    }

    private void addMember() {
        iCreateOrSetDiscussionPresenter.addDiscussionUser(new AddDiscussionUserRequest(disId, generateUids(forwardList)));
    }

    private void createDis() {
        // Picking exactly one friend opens a private chat instead of creating a discussion. The
        // friend's full row is read again from the database by its id to fill the chat screen's
        // bundle.
        if (forwardList.size() == 1) {//一对一聊天
           Bundle bundle = new Bundle();
            try {
                FriendsBean friendsBean = imDB.findById(FriendsBean.class, forwardList.get(0).getId());
                String fname = friendsBean.getFriend_name();
                bundle.putInt("chatType", ChatType.CHAT_SINGLE);//私聊
                bundle.putInt("fid", Integer.parseInt(friendsBean.getFriend_id()));
                bundle.putString("img_head", friendsBean.getUrl());
                bundle.putString("fname", fname);
                bundle.putString("mark_name",friendsBean.getMark_name());
                bundle.putString("f_sex",friendsBean.getGender());
                // The event is sent only when the screen was opened from a friend's settings, and
                // before this activity finishes.
                if (createType == SELECT_CREATE_DIS_FROM_FRIENDSETTING) {//从朋友设置创建群聊 需要删除之前的朋友设置页面
                    sendEvent(new CreatDisFromFriendSettingEvent());
                }
                toActivity(ChatDemoActivity.class, bundle);
                finish();
            } catch (DbException e) {
                e.printStackTrace();
                showToast("创建聊天失败");
                return;
            }
        } else {
            //请求网络
            DiscussionRequest discussionRequest = new DiscussionRequest();
            // A disc_id of 0 asks the presenter to create a new discussion. The topic is built
            // from the user's own name and the first two picks, since this branch always has at
            // least two.
            discussionRequest.disc_id = 0;
            discussionRequest.uids = generateUids(forwardList);
            discussionRequest.topic=generateTopic(forwardList, true);
            iCreateOrSetDiscussionPresenter.createOrSetDiscussion(discussionRequest);

            // createDiscussionBean keeps the topic and the del flag so createDiscussionCallback
            // can save the complete bean after the server returns the id.
            createDiscussionBean.dis_name = discussionRequest.topic;
            createDiscussionBean.del = "0";
        }
    }

    /**
     * Joins friend ids with commas and drops the last comma, so ids 12, 34 become "12,34". The
     * list must not be empty, because with no comma there is nothing to remove.
     */
    private String generateUids(List<FriendsBean> forwardList) {
        StringBuilder s = new StringBuilder();
        for (FriendsBean f : forwardList) {
            s.append(f.getFriend_id()).append(",");
        }
        s.deleteCharAt(s.lastIndexOf(","));
        return s.toString();
    }

    /**
     * With isIncludeMyself the title is the user's name plus exactly the first two picks, for
     * example "Me、A、B" for picks A, B, C. Without it, every pick is listed. Each name prefers the
     * mark name, then the friend name, then an empty string.
     */
    private String generateTopic(List<FriendsBean> forwardList, boolean isIncludeMyself) {
        StringBuilder s = new StringBuilder(isIncludeMyself ? mLoginInfo.name + "、" : "");
        int count = forwardList.size();
        for (int i = 0; i < (isIncludeMyself ? 2 : count); i++) {
            s.append(StringUtils.isEmpty(forwardList.get(i).getMark_name()) ? (StringUtils.isEmpty(forwardList.get(i).getFriend_name()) ? "" : forwardList.get(i).getFriend_name()) : forwardList.get(i).getMark_name()).append("、");
        }
        // Removes the trailing separator left by the loop.
        s.deleteCharAt(s.lastIndexOf("、"));
        return s.toString();
    }


    /**
     * 根据输入的内容来过滤数据并更新搜索弹窗
     */
    private void filterData(String filterStr) {
        List<FriendsBean> filterDateList = new ArrayList<FriendsBean>();

        // An empty query skips the loop, so the popup is shown with an empty list.
        if (TextUtils.isEmpty(filterStr)) {
        } else {
            filterDateList.clear();
            for (FriendsBean sortModel : SourceDateList) {
                String mark_name = null;
                if (StringUtils.isEmpty(sortModel.getMark_name())) {
                    mark_name = sortModel.getFriend_name();
                } else {
                    mark_name = sortModel.getMark_name();
                }
                if (mark_name == null) {
                    return;
                }
                // A friend matches when the display name contains the query as typed. It also
                // matches when its full pinyin starts with or contains the query, or its initials
                // start with it. The pinyin checks try both the raw and the lower-cased query, so
                // "Li" also matches pinyin containing "li".
                String allPinyin = sortModel.getAllPinyin();
                String firstPinyin = sortModel.getFirstPinyin();
                //名字包含输入内容或拼音匹配
                if (mark_name.indexOf(filterStr.toString()) != -1 ||
                        allPinyin.startsWith(filterStr.toString()) ||
                        allPinyin.startsWith(filterStr.toString().toLowerCase()) ||
                        allPinyin.contains(filterStr.toString().toLowerCase()) ||
                        allPinyin.contains(filterStr.toString()) ||
                        firstPinyin.startsWith(filterStr.toString()) ||
                        firstPinyin.startsWith(filterStr.toString().toLowerCase())
                        ) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // The popup is shown anchored to the search bar every time, even when nothing matches.
        popWindow.upDatePop(filterDateList);
        popWindow.show(rl_search);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing focus on resume keeps the keyboard from opening when the screen comes back into
        // view.
        search.clearFocus();
    }

    @Override
    protected void initData() {
        super.initData();

        createDiscussionBean = new DiscussionBean();

        // Database reads for the friend list also happen here, so the screen's data is ready
        // before initView and initEvent use it.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        comparator = new PinyinComparator();

        // The bundle must be present under "bundle"; its "type" picks the mode and "disId" names
        // the discussion to edit.
        Bundle b = getIntent().getBundleExtra("bundle");
        comeInType = b.getInt("type");
        disId = b.getInt("disId");
        uid =mLoginInfo.uid;

        imDB = DBUtil.initIM_DB(this);

        try {
            switch (comeInType) {
                case SELECT_CREATE_DIS://创建群聊

                    // Create mode lists the current user's friends whose state is "0".
                    // fromFriendSetting runs after the list is loaded so it can preselect the
                    // friend being viewed.
                    SourceDateList = imDB.findAll(Selector.from(FriendsBean.class).where("UserID", "=", uid).and("state", "=", "0"));
                    fromFriendSetting();

                    adapter = new ForWardFriendListInDiscussionAdapter(this, SourceDateList, forwardList, null);
                    break;
                case SELECT_ADD_DISMEMBER://添加群成员

                    // Add mode loads the existing members first, so the adapter can tell them
                    // apart from other friends.
                    loadFriendInDisMember();
                    SourceDateList = imDB.findAll(Selector.from(FriendsBean.class).where("UserID", "=", uid).and("state", "=", "0"));

                    adapter = new ForWardFriendListInDiscussionAdapter(this, SourceDateList, forwardList, fDisMember);
                    break;
                case SELECT_DEL_DISMEMBER://删除群成员

                    // Delete mode lists the non-deleted members of this discussion other than the
                    // user. mapper2FriendList appends them to SourceDateList and returns that same
                    // list.
                    List<DiscussionMemberBean> list = imDB.findAll(Selector.from(DiscussionMemberBean.class).where("dis_id", "=", disId).and("del", "=", 0).and("uid", "<>", uid));
                    SourceDateList = mapper2FriendList(list);
                    adapter = new ForWardFriendListInDiscussionAdapter(this, SourceDateList, forwardList);
                    break;
            }
        } catch (DbException e) {
            // On a database failure the list keeps whatever it held before the failing query, and
            // setup goes on with it.
            e.printStackTrace();
        }
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, comparator);


        // The popup is created last, and initEvent attaches its item listener.
        popWindow = new SearchFriendPopWindow(this);
        popWindow.initPopWindow();

    }

    /**
     * When the bundle also carries a "fid", the screen was opened from that friend's settings. The
     * friend row whose id is "<uid>_<fid>" is checked and added to the strip. This touches the
     * bound views, so views must be bound before initData runs.
     */
    private void fromFriendSetting() throws DbException {
        if (getIntent().getBundleExtra("bundle").containsKey("fid")) {
            String fid = (String) getIntent().getBundleExtra("bundle").get("fid");
            createType = Select4DiscussionActivity.SELECT_CREATE_DIS_FROM_FRIENDSETTING;
            for (FriendsBean friendsBean1 : SourceDateList) {
                if (friendsBean1.getId().equals(uid + "_" + fid)) {
                    friendsBean1.setChecked(true);
                    showCheckImage(friendsBean1);
                    break;
                }
            }
        }
    }

    private void loadFriendInDisMember() {
        // Joins the member table with the friend table on friend_id = member uid. It keeps only
        // rows for this discussion, this user's friends with state 0, and members not marked
        // deleted. Each row becomes a FriendsBean in fDisMember.
        String str = "select f.* from " + TableUtils.getTableName(DiscussionMemberBean.class) + " d," + TableUtils.getTableName(FriendsBean.class) + " f where dis_id = " + disId + " and UserId = " + AppContext.getUid() + " and state = 0 and f.[friend_id] = d.uid and del = 0";
        try {
            Cursor cursor = imDB.execQuery(str);
            while (cursor.moveToNext()) {
                FriendsBean friendsBean = new FriendsBean();
                friendsBean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                friendsBean.setSortLetters(cursor.getString(cursor.getColumnIndex("sortLetters")));
                friendsBean.setFriend_id(cursor.getString(cursor.getColumnIndex("friend_id")));
                friendsBean.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                friendsBean.setAllPinyin(cursor.getString(cursor.getColumnIndex("allPinyin")));
                friendsBean.setChecked(cursor.getInt(cursor.getColumnIndex("isChecked"))==1);
                friendsBean.setFriend_name(cursor.getString(cursor.getColumnIndex("friend_name")));
                friendsBean.setMark_name(cursor.getString(cursor.getColumnIndex("mark_name")));
                friendsBean.setId(cursor.getString(cursor.getColumnIndex("id")));
            fDisMember.add(friendsBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts member rows into friend rows and fills the pinyin fields from the mark name when it
     * is set, or else from the name. The sort letter is the first pinyin letter upper-cased, or
     * "#" when it is not A–Z. For example, "wang" gives "W" and "3abc" gives "#".
     */
    private List<FriendsBean> mapper2FriendList(List<DiscussionMemberBean> discussionMemberBeanList) {
        for (DiscussionMemberBean d : discussionMemberBeanList) {
            FriendsBean f = new FriendsBean();
            f.setFriend_id(String.valueOf(d.uid));
            f.setFriend_name(d.name);
            f.setMark_name(d.disMakeName);
            f.setGender(String.valueOf(d.sex));
            f.setUrl(d.head_img);
            if (!StringUtils.isEmpty(f.getMark_name())) {
                f.setAllPinyin(characterParser.getSelling(f.getMark_name()));
                f.setFirstPinyin(characterParser.getFistSpelling(f.getMark_name()));
                String pinyin = characterParser.getSelling(f.getMark_name());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    f.setSortLetters(sortString.toUpperCase());
                } else {
                    f.setSortLetters("#");
                }
            } else if (!StringUtils.isEmpty(f.getFriend_name())) {
                String name = f.getFriend_name();
                if (StringUtils.isEmpty(name)) {
                    name = "";
                }
                f.setFriend_name(name);
                f.setAllPinyin(characterParser.getSelling(name));
                f.setFirstPinyin(characterParser.getFistSpelling(name));
                String pinyin = characterParser.getSelling(name);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    f.setSortLetters(sortString.toUpperCase());
                } else {
                    f.setSortLetters("#");
                }
            }
            SourceDateList.add(f);
        }


        // The result is the SourceDateList field itself, with the new rows added to whatever it
        // already held.
        return SourceDateList;
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_select4dis);
    }

    @Override
    public void initPresenter() {
        iCreateOrSetDiscussionPresenter = new CreateOrSetDiscussionPresenterImpl(this);
    }

    @Override
    public Object[] getSections() {
        // Returns null; the scroll listener and the side bar use getSectionForPosition and
        // getPositionForSection instead of a sections array.
        return null;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ASCII值
     */
    public int getSectionForPosition(int position) {
        // Returns the character code of the row's sort letter, so a row sorted under "B" gives 66.
        return SourceDateList.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ASCII值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top and returns the first row whose upper-cased sort letter has that
        // code, or -1 if none does. Because the list is sorted, the first match starts its
        // section.
        for (int i = 0; i < SourceDateList.size(); i++) {
            String sortStr = SourceDateList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a message-list row for a one-to-one chat. Its id is "<uid>_<fromId>_0", and its image
     * comes from the friend, not from the chat bean.
     */
    private MessageListBean mapper2Message(ChatBean chatBean, FriendsBean friendsBean) {
        MessageListBean messageListBean = new MessageListBean();
        // userId_friendId_type
        messageListBean.id = AppContext.getUid() + "_" + chatBean.fromId + "_" + "0";
        messageListBean.content = chatBean.content;
        messageListBean.isRed = 0;/*已读*/
        messageListBean.uid = AppContext.getUid();
        messageListBean.fid = chatBean.fromId;
        messageListBean.time = chatBean.timeLog;
        messageListBean.name = chatBean.friend_name;
        messageListBean.mark_name = chatBean.mark_name;
        messageListBean.imagePath = friendsBean.getUrl();
        return messageListBean;
    }

    @Override
    public void createDiscussionCallback(DiscussionResponse discussionResponse) {
        // Code 0 means success; any other code only shows the server's message and keeps the
        // screen open.
        if (discussionResponse.code == 0) {

            createDiscussionBean.dis_id = discussionResponse.data.id;
            createDiscussionBean.create_time = String.valueOf(discussionResponse.data.time);
            createDiscussionBean.headerUrl = discussionResponse.data.head;
            createDiscussionBean.createUid = AppContext.getUid();
            // The size counts the picked friends plus the user, so three picks make a discussion
            // of 4.
            createDiscussionBean.dis_size = forwardList.size() + 1;
            createDiscussionBean.uid = Integer.parseInt(uid);
            // The local key is "<uid>_<dis_id>", for example uid 7 and discussion 90 give "7_90".
            createDiscussionBean.id = createDiscussionBean.uid + "_" + createDiscussionBean.dis_id;

            try {
                // The discussion row is saved first, then the member rows, then the message-list
                // entry and the first chat line from inset, and only then are the event and
                // navigation sent. A DbException stops everything after the failing step, and the
                // screen stays open.
                imDB.save(createDiscussionBean);
                imDB.saveAll(generateDiscussionMemberBeanList());

                inset();

                sendEvent(new CreateDiscussionEvent(createDiscussionBean));

                Bundle bundle = new Bundle();
                bundle.putInt("chatType", ChatType.CHAT_DISCUSSION);//群聊
                bundle.putParcelable("disBean",createDiscussionBean);

                if (createType == SELECT_CREATE_DIS_FROM_FRIENDSETTING) {//从朋友设置创建群聊 需要删除之前的朋友设置页面
                    sendEvent(new CreatDisFromFriendSettingEvent());
                }

                toActivity(ChatDemoActivity.class, bundle);
                finish();

            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            showToast(discussionResponse.msg);
        }
    }

    @Override
    public void addDiscussionUserCallback(AddDiscussionUserResponse addDiscussionUserResponse) {
        if (addDiscussionUserResponse.code == 0) {
            try {
                DiscussionLastUpdateBean discussionLastUpdateBean = new DiscussionLastUpdateBean();
                // The last-update row is keyed by the user's uid and stores the server's time, so
                // the member list can later be compared with the server.
                discussionLastUpdateBean.id = AppContext.getUid();
                discussionLastUpdateBean.lastUpdateTime = String.valueOf(addDiscussionUserResponse.data.time);
                imDB.saveOrUpdate(discussionLastUpdateBean);

                // saveOrUpdateAll lets a member who already has a row for this discussion be
                // overwritten instead of duplicated, since the ids are "<disId>_<uid>".
                imDB.saveOrUpdateAll(mapper2DisMember(forwardList));
                sendEvent(new AddDisMemberEvent());


                finish();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            showToast(addDiscussionUserResponse.msg);
        }
    }

    @Override
    public void deleteDisMembersCallback(DeleteAndExitDisResponse deleteAndExitDisResponse) {

        if (deleteAndExitDisResponse.code == 0) {
            try {
                DiscussionLastUpdateBean discussionLastUpdateBean = new DiscussionLastUpdateBean();
                discussionLastUpdateBean.id = AppContext.getUid();
                discussionLastUpdateBean.lastUpdateTime = String.valueOf(deleteAndExitDisResponse.data.time);
                imDB.saveOrUpdate(discussionLastUpdateBean);

                // Deletes this discussion's member rows whose uid is in the comma list from
                // generateUids, for example "uid in (12,34)".
                imDB.delete(DiscussionMemberBean.class, WhereBuilder.b("dis_id", "=", disId).expr(" and uid in (" + generateUids(forwardList) + ")"));
                // The event key is "<uid>_<disId>", the same form used for discussion ids.
                sendEvent(new DeleteDisMemberEvent(AppContext.getUid() + "_" + disId));

                finish();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            showToast(deleteAndExitDisResponse.msg);
        }

    }

    /**
     * Turns the picked friends into member rows for the discussion being edited. Each row gets id
     * "<disId>_<uid>" and is owned by the current user through uuid.
     */
    private List<DiscussionMemberBean> mapper2DisMember(List<FriendsBean> forwardList) {
        List<DiscussionMemberBean> list = new ArrayList<>();
        for (FriendsBean f:forwardList) {
            DiscussionMemberBean di = new DiscussionMemberBean();
            di.disMakeName = f.getMark_name();
            di.name = f.getFriend_name();
            di.uid = StringUtils.parseInt(f.getFriend_id());
            di.dis_id = disId;
            di.head_img = f.getUrl();
            di.sex = StringUtils.parseInt(f.getGender());
            di.id = disId + "_" + di.uid;
            di.uuid = AppContext.getUid();
            list.add(di);
        }
        return list;
    }

    /**
     * Writes the new discussion's entry in the message list (type 1, id "<createUid>_<dis_id>_1")
     * and a first chat line saying who was invited. Both use the same encoded content built by
     * MessageUtil.
     */
    private void inset() {
        try {
            MessageListBean messageListBean = new MessageListBean();
            messageListBean.id = createDiscussionBean.createUid + "_" + createDiscussionBean.dis_id + "_" + "1";
            messageListBean.uid = createDiscussionBean.createUid;
            messageListBean.fid = createDiscussionBean.dis_id;
            messageListBean.name = createDiscussionBean.dis_name;
            messageListBean.mark_name = createDiscussionBean.dis_name;
            messageListBean.type = 1;
            messageListBean.imagePath = createDiscussionBean.headerUrl;
            messageListBean.time = System.currentTimeMillis();
            messageListBean.isRed = 0;
            messageListBean.dis_id = createDiscussionBean.dis_id;
            MsgData msgData = new MsgData();
            // Every pick is named in the invite text, unlike the discussion title, which is cut to
            // two names.
            SimpleData simpleDatadata = new SimpleData("你邀请了" + generateTopic(forwardList, false) + "加入群聊");
            ArrayList<BaseData> baseDatas = new ArrayList<>();
            baseDatas.add(simpleDatadata);
            msgData.datas = baseDatas;
            String content = getContent(msgData);
            messageListBean.content = content;
            imDB.saveOrUpdate(messageListBean);

            ChatBean chatBean = new ChatBean();

            chatBean.content = content;
            chatBean.type = 0;
            chatBean.is_dis = true;
            chatBean.disId = createDiscussionBean.dis_id;
            chatBean.uid = createDiscussionBean.createUid;
            chatBean.fromId = createDiscussionBean.createUid;
            Selector selector = Selector.from(ChatBean.class)
                    .where("uid", "=", createDiscussionBean.createUid)
                    .and("fromId", "=", createDiscussionBean.dis_id)
                    .orderBy("createTime", true);

            // Finds the chat line for this discussion with the highest createTime, because orderBy
            // with true sorts descending.
            ChatBean chatBean1 = imDB.findFirst(selector);
            if (chatBean1 == null) {
                // With no earlier line, createTime is set 86,400 below the current millisecond
                // clock. The id is built from the uid, the discussion id and timeLog.
                chatBean.createTime = System.currentTimeMillis() - 24 * 60 * 60;//避免第一条被当成消息首条
                chatBean.timeLog = System.currentTimeMillis();
                //userId_friendId or disId_isDis_timeLog
                chatBean.id = AppContext.getUid() + "_" + createDiscussionBean.dis_id + "_" + chatBean.timeLog;
            } else {
                // With an earlier line, the new line's createTime is one above it, so it sorts
                // right after that line.
                chatBean.createTime = chatBean1.createTime + 1;
            }


            imDB.saveOrUpdate(chatBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes one member row per pick, named by mark name, then friend name, then an empty string.
     * The user is added last, so the list always has forwardList.size() + 1 rows.
     */
    private List<DiscussionMemberBean> generateDiscussionMemberBeanList() {
        List<DiscussionMemberBean> discussionMemberBeenList = new ArrayList<>();
        for (FriendsBean f : forwardList) {
            DiscussionMemberBean discussionMemberBean = new DiscussionMemberBean();
            discussionMemberBean.dis_id = createDiscussionBean.dis_id;
            discussionMemberBean.disMakeName = f.getMark_name();
            discussionMemberBean.head_img = f.getUrl();
            discussionMemberBean.uid = Integer.parseInt(f.getFriend_id());
            discussionMemberBean.id = discussionMemberBean.dis_id + "_" + discussionMemberBean.uid;
            discussionMemberBean.name = StringUtils.isEmpty(f.getMark_name()) ? (StringUtils.isEmpty(f.getFriend_name()) ? "" : f.getFriend_name()) : f.getMark_name();
            discussionMemberBean.sex = StringUtils.parseInt(f.getGender());
            discussionMemberBeenList.add(discussionMemberBean);
        }

        // 加上自己
        DiscussionMemberBean discussionMemberBean = new DiscussionMemberBean();

        // Integer.parseInt throws on a non-numeric login sex or uid. That exception is not a
        // DbException, so the try block in createDiscussionCallback does not catch it.
        discussionMemberBean.sex = Integer.parseInt(mLoginInfo.sex);
        discussionMemberBean.name = mLoginInfo.name;
        discussionMemberBean.uid = Integer.parseInt(mLoginInfo.uid);
        discussionMemberBean.head_img = mLoginInfo.head_img;
        discussionMemberBean.dis_id = createDiscussionBean.dis_id;
        discussionMemberBean.disMakeName = mLoginInfo.name;
        discussionMemberBean.id = discussionMemberBean.dis_id + "_" + discussionMemberBean.uid;
        discussionMemberBeenList.add(discussionMemberBean);

        return discussionMemberBeenList;
    }

}
