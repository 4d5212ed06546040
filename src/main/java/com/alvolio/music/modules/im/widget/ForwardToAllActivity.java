/*
 * Lets the user pick friends, and groups passed in from another screen, to forward or share one
 * chat message to, then sends it to each in turn. Friends are loaded from the local IM database in
 * initData and sorted by pinyin. They are shown in a list with a letter sidebar and a sticky
 * section header, and can be searched through a pop-up. Each selection becomes a ForwardBean in
 * forwardList and an avatar chip in linearLayoutMenu; these stay in step with the rows' checked
 * flags and are announced over the event bus. Sending walks forwardList by the index
 * forwardPositon, issuing one request at a time and moving on from each server callback.
 */
package com.alvolio.music.modules.im.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.MessageSendStatus;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.ForwordPopWindow;
import com.alvolio.music.common.views.SideBar;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ForwardBeanEvent;
import com.alvolio.music.event.ForwardEvent;
import com.alvolio.music.event.ForwardSuccessEvent;
import com.alvolio.music.event.ForwardToAllCheckEvent;
import com.alvolio.music.event.MessageForwardCallbackEvent;
import com.alvolio.music.modules.im.adapter.ForWardFriendListAdapter;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.ForwardBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.popwindow.SearchFriendPopWindow;
import com.alvolio.music.modules.im.presenter.ISendMessagePresenter;
import com.alvolio.music.modules.im.presenter.SendMessagePresenterImpl;
import com.alvolio.music.modules.im.view.ISendMessageView;
import com.alvolio.music.modules.im.vo.request.SendGMessageRequest;
import com.alvolio.music.modules.im.vo.request.SendMessageRequest;
import com.alvolio.music.modules.im.vo.response.SendMessageResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.utils.CharacterParser;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.PinyinComparator;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForwardToAllActivity extends StudentBaseActivity implements SectionIndexer, ISendMessageView {
    /**
     * Friends of the current user read from the database and sorted by pinyin. List positions,
     * section lookups and search all index into it, and its checked flags mirror forwardList.
     */
    private List<FriendsBean> SourceDateList = new ArrayList<>();
    /**
     * Chosen targets in selection order. Sending walks it by forwardPositon, and each entry has a
     * chip in linearLayoutMenu tagged with its id.
     */
    private List<ForwardBean> forwardList = new ArrayList<>();
    private String content;

    @Bind(R.id.al_main)
    AppBarLayout al_main;

    @Bind(R.id.friendListView)
    ListView friendListView;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * First visible row seen by the previous scroll event. It starts at -1, so the first event
     * always refreshes the header text.
     */
    private int lastFirstVisibleItem = -1;

    @Bind(R.id.sidrbar)
    SideBar sidrbar;
    @Bind(R.id.title_layout)
    LinearLayout title_layout;
    @Bind(R.id.title_layout_catalog)
    TextView title_layout_catalog;

    @Bind(R.id.search)
    SearchView search;

    /**
     * Number of chips shown. It decides whether the chip strip wraps its content (five or fewer
     * chips) or is held at a fixed width so that it scrolls.
     */
    private int total = 0;
    @Bind(R.id.horizonMenu)
    HorizontalScrollView horizonMenu;
    @Bind(R.id.linearLayoutMenu)
    LinearLayout linearLayoutMenu;
    @Bind(R.id.rl_search)
    RelativeLayout rl_search;

    String editString = "";

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    private PinyinComparator comparator;
    private ForWardFriendListAdapter adapter;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.parent_view)
    CoordinatorLayout parent_view;
    @Bind(R.id.rl_qunzu)
    RelativeLayout rl_qunzu;


    private ISendMessagePresenter iSendMessagePresenter;
    private DbUtils imDB;

    /**
     * Outgoing messages waiting for their server reply, keyed by the chat id that is also sent as
     * the request tag.
     */
    private Map<String, ChatBean> messages;

    private String uid;
    private ForwordPopWindow mForwordPopWindow;
    private InputMethodManager inputMethodManager;
    private SearchFriendPopWindow popWindow;
    private ChatBean chatBean;

    /**
     * Index in forwardList of the target currently being sent to.
     */
    int forwardPositon = 0;

    /**
     * Read from the launching intent; 1 switches the title to the share wording.
     */
    int fromType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Expects initData to have built the adapter already. The sidebar shows the touched letter in
     * dialog, and the search view starts expanded.
     */
    @Override
    protected void initView() {
        super.initView();

        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        friendListView.setAdapter(adapter);

        sidrbar.setTextView(dialog);
        search.onActionViewExpanded();

    }

    private String getContent(MsgData bean) {
        return MessageUtil.generateMessageContent(bean);
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view. It also drops focus from the search box.
        if (inputMethodManager != null) {
            View v = this.getCurrentFocus();
            if (v != null) {

                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                search.clearFocus();
            }
        }
    }


    /**
     * Handles a check toggle on a friend row. The friend is converted to a ForwardBean, its chip
     * is added or removed, and the change is re-posted as a ForwardBeanEvent with 0 for added and
     * 1 for removed.
     */
    @Subscribe
    public void checkFriendEvent(ForwardToAllCheckEvent forwardToAllCheckEvent) {


        FriendsBean friendsBean = forwardToAllCheckEvent.friendsBean;
        boolean isChecked = forwardToAllCheckEvent.isChecked;
        ForwardBean forwardBean = new ForwardBean();
        changeToForWardBean(friendsBean, forwardBean);
        if (isChecked) {
            showCheckImage(forwardBean);
            sendEvent(new ForwardBeanEvent(forwardBean, 0));

        } else {
            deleteImage(forwardBean);
            sendEvent(new ForwardBeanEvent(forwardBean, 1));
        }
    }

    /**
     * Builds a friend-type target. The id is the friend's id with "_0" appended, and type 0 with
     * dis_id 0 marks it as a person. fid is parsed from the friend id string, so a non-numeric id
     * throws NumberFormatException.
     */
    private void changeToForWardBean(FriendsBean friendsBean, ForwardBean forwardBean) {
        forwardBean.id = friendsBean.getId() + "_0";
        forwardBean.name = friendsBean.getFriend_name();
        forwardBean.markName = friendsBean.getMark_name();
        forwardBean.head_url = friendsBean.getUrl();
        forwardBean.type = 0;
        forwardBean.sex = friendsBean.getGender();
        forwardBean.dis_id = 0;
        forwardBean.fid = Integer.valueOf(friendsBean.getFriend_id());
        forwardBean.uid = AppContext.getUid();
    }

    private void deleteImage(ForwardBean forwardBean) {
        // Finds the entry by rebuilding its id from uid and fid for type 0, or from uid and dis_id
        // for type 1; uid 7 and fid 42 give "7_42_0". The loop breaks right after removing, so the
        // iterator never advances over the changed list.
        for (ForwardBean bean : forwardList) {
            if (forwardBean.type == 0) {
                if (bean.id.equals(forwardBean.uid + "_" + forwardBean.fid + "_0")) {
                    forwardList.remove(bean);
                    View view = linearLayoutMenu.findViewWithTag(bean.id);
                    linearLayoutMenu.removeView(view);
                    break;
                }
            } else if (forwardBean.type == 1) {
                if (bean.id.equals(forwardBean.uid + "_" + forwardBean.dis_id + "_1")) {
                    forwardList.remove(bean);
                    View view = linearLayoutMenu.findViewWithTag(bean.id);
                    linearLayoutMenu.removeView(view);
                    break;
                }
            }

        }

        // Above five chips the strip keeps its current width so it still scrolls; at five or fewer
        // it wraps its content again.
        total = total - 1;
        if (total > 5) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(horizonMenu.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            horizonMenu.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            horizonMenu.setLayoutParams(layoutParams);
        }

        // The confirm label shows the count only while something is selected.
        if (forwardList.size() == 0) {
            tv_confirm.setText("确定");
        } else {
            tv_confirm.setText("确定(" + forwardList.size() + ")");
        }

    }


    /**
     * Adds a target to forwardList and inflates a 36dp avatar chip for it. The chip's tag is the
     * target id, which is how deleteImage finds it later.
     */
    private void showCheckImage(final ForwardBean forwardBean) {
        forwardList.add(forwardBean);
        total = total + 1;
        // From the sixth chip on, the strip is pinned at 180dp plus 60px, so further chips scroll
        // horizontally instead of widening the layout.
        if (total > 5) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(getApplicationContext()
                    , 180) + 60, ViewGroup.LayoutParams.WRAP_CONTENT);
            horizonMenu.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            horizonMenu.setLayoutParams(layoutParams);
        }
        LinearLayout.LayoutParams menuLinerLayoutParames = new LinearLayout.LayoutParams(DisplayUtil.dp2px(getApplicationContext()
                , 36), DisplayUtil.dp2px(getApplicationContext(), 36), 1.0f);
        final View view = LayoutInflater.from(this).inflate(R.layout.header_item, null);
        CircleImageView images = (CircleImageView) view.findViewById(R.id.iv_avatar);

        final ForwardBean delF = forwardBean;
        // Tapping a chip removes that selection. For a friend, the matching row is unchecked first
        // so the list and the strip agree. Then the chip and the entry go, and a removal event (1)
        // is posted.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delF.type == 0) {
                    for (FriendsBean friendsBean : SourceDateList) {
                        if (friendsBean.getId().equals(delF.uid + "_" + delF.fid)) {
                            friendsBean.setChecked(false);
                            adapter.updateListView(SourceDateList);
                            break;
                        }
                    }
                    deleteImage(delF);
                } else {
                    deleteImage(delF);
                }
                sendEvent(new ForwardBeanEvent(delF, 1));
            }
        });
        ImageLoaderUtils.displayFriendHeaderByGlide(this, forwardBean.head_url, forwardBean.sex, images);

        menuLinerLayoutParames.setMargins(6, 16, 6, 6);
        view.setTag(forwardBean.id);
        linearLayoutMenu.addView(view, menuLinerLayoutParames);

        showImageAnimation(view);

        // The scroll waits 100ms so the new chip is laid out before the strip jumps to its right
        // end.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizonMenu.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);

        tv_confirm.setText("确定(" + forwardList.size() + ")");
    }

    /**
     * Grows the chip from zero to full size about its centre over 200ms.
     */
    private void showImageAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        view.setAnimation(animation);
        animation.start();
    }

    Handler handler = new Handler();

    @Override
    protected void initEvent() {


        // Opens the discussion-group picker, passing along the same message.
        rl_qunzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("chatBean",chatBean);
                toActivity(ForwardToDiscussionActivity.class,bundle);
            }
        });

        // A result row that is already checked only shows a notice. With ten or more selected, a
        // new friend is refused, because size > 9 blocks the eleventh. Otherwise the friend is
        // added the same way a list check adds one, and the pop-up and keyboard are closed.
        popWindow.setItemClick(new SearchFriendPopWindow.ItemClick() {
            @Override
            public void itemClick(FriendsBean bean) {
                if (forwardList.size() > 9 && !bean.isChecked()) {
                    showToast("最多选择10位好友");
                } else if (bean.isChecked()) {
                    showToast("已选中");
                } else {
                    ForwardBean forwardBean = new ForwardBean();
                    changeToForWardBean(bean, forwardBean);
                    showCheckImage(forwardBean);
                    bean.setChecked(true);
                    adapter.updateListView(SourceDateList);
                    popWindow.dismiss();
                    hideSoftInput();
                    sendEvent(new ForwardBeanEvent(forwardBean, 0));
                }
            }
        });


        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                hideSoftInput();
                return true;
            }
        });
        // Submitting hides the keyboard and filters. Every text change also filters, so the result
        // pop-up follows each keystroke.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                hideSoftInput();
                filterData(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                editString = newText;
                filterData(editString);
                return false;
            }
        });

        // With no target chosen this only shows a notice; otherwise the confirmation pop-up gets
        // the current forwardList and is shown over parent_view.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forwardList.size() <= 0) {
                    showToast("请选择好友");
                } else {
                    mForwordPopWindow.updateForwardList(forwardList);
                    mForwordPopWindow.show(parent_view);

                }

            }
        });

        // Jumps the list to the first friend whose sort letter matches the touched one. A -1
        // result, meaning no such friend, leaves the list where it is; a null adapter leaves
        // position 0 and jumps to the top.
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = 0;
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
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // With fewer than three friends the sticky header is not updated. Its text is
                // refreshed only when the first visible row changes.
                if (SourceDateList.size() > 2) {
                    int section = getSectionForPosition(firstVisibleItem);
                    int nextSection = getSectionForPosition(firstVisibleItem + 1);
                    int nextSecPosition = getPositionForSection(nextSection);
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) title_layout
                                .getLayoutParams();
                        params.topMargin = 0;
                        title_layout.setLayoutParams(params);
                        title_layout_catalog.setText(SourceDateList
                                .get(getPositionForSection(section)).getSortLetters());
                    }
                    // When the next row starts a new letter, the header is pushed up by the
                    // overlap. With a 40px header and the top row's bottom at 25px, topMargin
                    // becomes -15, so the next group appears to push the header out.
                    if (nextSecPosition == (firstVisibleItem + 1)) { //下一个条目是新分组的第一个条目
                        View childView = view.getChildAt(0);

                        if (childView != null) {
                            int titleHeight = title_layout.getHeight();//title_layout布局的高度

                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) title_layout
                                    .getLayoutParams();
                            //分组标题显示不完全时的效果
                            if (bottom < titleHeight) {
                                //使title上移,承接childView

                                float pushedDistance = bottom - titleHeight;
                                //pushedDistance是个小于0的数
                                params.topMargin = (int) pushedDistance;
                                title_layout.setLayoutParams(params);
                            } else {
                                // Resets the margin only when it was shifted, which avoids a
                                // layout pass on every scroll event.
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

    /**
     * 根据输入框中的值来过滤数据并显示在搜索弹窗中
     */
    private void filterData(String filterStr) {
        List<FriendsBean> filterDateList = new ArrayList<>();

        // An empty query shows the pop-up with an empty result list.
        if (TextUtils.isEmpty(filterStr)) {
        } else {
            filterDateList.clear();
            for (FriendsBean sortModel : SourceDateList) {
                String name;
                // The name matched against is the mark name when one is set, otherwise the friend
                // name.
                if (StringUtils.isEmpty(sortModel.getMark_name()))
                    name = sortModel.getFriend_name();
                else
                    name = sortModel.getMark_name();
                if (null != name) {
                    String allPinyin = sortModel.getAllPinyin();
                    String firstPinyin = sortModel.getFirstPinyin();
                    // A friend matches when that name contains the query, when the full pinyin
                    // starts with or contains it, or when the initials start with it. Each pinyin
                    // test is tried with the query as typed and lowercased.
                    if (name.indexOf(filterStr.toString()) != -1
                            || allPinyin.startsWith(filterStr.toString())
                            || allPinyin.startsWith(filterStr.toString().toLowerCase())
                            || allPinyin.contains(filterStr.toString().toLowerCase())
                            || allPinyin.contains(filterStr.toString())
                            || firstPinyin.startsWith(filterStr.toString())
                            || firstPinyin.startsWith(filterStr.toString().toLowerCase())) {
                        filterDateList.add(sortModel);
                    }
                } else {
                    // A friend without a name stops the whole filter, and the pop-up is neither
                    // updated nor shown.
                    return;
                }
            }
        }
        popWindow.upDatePop(filterDateList);
        popWindow.show(rl_search);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops focus from the search box each time the screen comes back.
        search.clearFocus();
    }

    /**
     * Reads the message and launch type from the intent's "bundle" extra, which must be present.
     * Friends of uid with state "0" are loaded and sorted before earlier selections are restored,
     * so restored entries are matched against the final list. The adapter is then built over the
     * same two lists.
     */
    @Override
    protected void initData() {
        super.initData();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        chatBean = getIntent().getBundleExtra("bundle").getParcelable("chatBean");
        fromType = getIntent().getBundleExtra("bundle").getInt("fromType", 0);
        mForwordPopWindow = new ForwordPopWindow(this, 2, chatBean);
        mForwordPopWindow.initPopWindow();
        if (fromType == 1) {
            toolbar_title.setText("分享");
        }
        messages = new HashMap<>();
        characterParser = CharacterParser.getInstance();
        comparator = new PinyinComparator();
        uid = mLoginInfo.uid;
        imDB = DBUtil.initIM_DB(this);
        try {
            // If the query throws, SourceDateList keeps the empty list it was created with.
            SourceDateList = imDB.findAll(Selector.from(FriendsBean.class).where("UserID", "=", uid).and("state", "=", "0"));
        } catch (DbException e) {
            e.printStackTrace();
        }

        Collections.sort(SourceDateList, comparator);

        fromForwardActivity();
        adapter = new ForWardFriendListAdapter(this, SourceDateList, forwardList);

        popWindow = new SearchFriendPopWindow(this);
        popWindow.initPopWindow();

    }


    /**
     * Restores targets passed in under "forList". A friend entry is checked and given a chip only
     * if it is still in SourceDateList, while a group entry always gets a chip.
     */
    private void fromForwardActivity() {
        if (getIntent().getBundleExtra("bundle").containsKey("forList")) {
            // This local list shadows the field; showCheckImage adds each restored entry to the
            // field.
            List<ForwardBean> forwardList = getIntent().getBundleExtra("bundle").getParcelableArrayList("forList");
            for (ForwardBean forwardBean : forwardList) {
                if (forwardBean.type == 0) {
                    for (FriendsBean friendsBean : SourceDateList) {
                        if (friendsBean.getId().equals(forwardBean.uid + "_" + forwardBean.fid)) {
                            friendsBean.setChecked(true);
                            showCheckImage(forwardBean);
                            break;
                        }
                    }
                } else {
                    showCheckImage(forwardBean);
                }

            }
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_forward_to_all);
    }

    @Override
    public void initPresenter() {
        this.iSendMessagePresenter = new SendMessagePresenterImpl(this);
    }


    @Override
    public Object[] getSections() {
        return null;
    }


    /**
     * Returns the index of the first friend whose upper-cased sort letter equals the given
     * character code, or -1 if none. For example, 'B' (66) finds the first friend sorted under b
     * or B.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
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
     * Uses the first character of the friend's sort letters as the section number, the value
     * getPositionForSection searches for.
     */
    @Override
    public int getSectionForPosition(int position) {
        return SourceDateList.get(position).getSortLetters().charAt(0);
    }

    /**
     * On code 0 the pending message gets the server id, sent status and time and is stored; the
     * conversation entry for the current target is saved or updated, and then the next target is
     * sent. On any other code the pending entry is dropped, the chain still moves on, and the
     * server's message is shown.
     */
    @Override
    public void sendMessageCallback(SendMessageResponse sendMessageResponse, Object tag) {
        if (sendMessageResponse.code == 0) {
            try {
                ChatBean chatBean = messages.get(String.valueOf(tag));
                chatBean.msgId = sendMessageResponse.data.msgid;
                chatBean.message_send_status = MessageSendStatus.SENDED;
                // Multiplied by 1000 to match the millisecond scale of timeLog.
                chatBean.createTime = sendMessageResponse.data.time * 1000;
                this.imDB.save(chatBean);
                imDB.saveOrUpdate(mapper2Message(chatBean, forwardList.get(forwardPositon)));
                messages.remove(String.valueOf(tag));
                BusProvider.getBusInstance().post(new MessageForwardCallbackEvent(chatBean));
                gotoFoeward();
            } catch (DbException e) {
                e.printStackTrace();
            }

        } else {
            ChatBean chatBean = messages.get(String.valueOf(tag));
            messages.remove(String.valueOf(tag));
            gotoFoeward();
            showToast(sendMessageResponse.msg);
        }


    }


    /**
     * A request error ends the run: progress is hidden and no further targets are sent.
     */
    @Override
    public void sendMessageErrorCallback(Object tag) {
        hideProgress();
        showToast("转发失败");
    }

    /**
     * Advances the chain. With three targets, positions 0 and 1 send the next one, and position 2
     * (size - 1) finishes.
     */
    private void gotoFoeward() {
        if (forwardPositon == forwardList.size() - 1) {
            forwardSuccess();
        } else {
            forwardPositon++;
            forwardToFriend(forwardList.get(forwardPositon));
        }
    }

    /**
     * Hides progress, posts a ForwardSuccessEvent of type 1 on the bus, and closes this screen.
     */
    private void forwardSuccess() {
        hideProgress();
        showRightToast("转发成功");
        BusProvider.getBusInstance().post(new ForwardSuccessEvent(1));
        finish();
    }

    /**
     * Any ForwardSuccessEvent of type 1 closes this screen, whether this screen posted it or
     * another one did.
     */
    @Subscribe
    public void forwardSuccess(ForwardSuccessEvent event) {
        if (event.forwardType == 1) {
            finish();
        }
    }

    /**
     * Copies the source message into a new ChatBean addressed to one target and sends it. For a
     * group (type 1), the sender is the current user and a group request is sent with a unique tag
     * built from user, content type and content. Otherwise a one-to-one request is sent.
     */
    private void forwardToFriend(ForwardBean forwardBean) {
        int fId = forwardBean.fid;
        content = chatBean.content;
        ChatBean chatBean1 = new ChatBean();
        chatBean1.content = content;
        chatBean1.content_type = chatBean.content_type;
        chatBean1.fromId = fId;
        if (!StringUtils.isEmpty(forwardBean.markName))
            chatBean1.friend_name = forwardBean.markName;
        else
            chatBean1.friend_name = forwardBean.name;
        chatBean1.imagePath = chatBean.imagePath;
        chatBean1.image_height = chatBean.image_height;
        chatBean1.image_width = chatBean.image_width;
        chatBean1.image_size = chatBean.image_size;
        chatBean1.uid = AppContext.getUid();
        chatBean1.timeLog = System.currentTimeMillis();
        // The id uid_target_time, such as "7_42_123456", is both the key in messages and the
        // request tag, which lets the callback find the pending message again. For a group it is
        // rebuilt with dis_id.
        chatBean1.id = AppContext.getUid() + "_" + fId + "_" + chatBean1.timeLog;
        if (forwardBean.type == 1) {
            chatBean1.is_dis = true;
            chatBean1.disId = forwardBean.dis_id;
            chatBean1.id = AppContext.getUid() + "_" + forwardBean.dis_id + "_" + chatBean1.timeLog;
            chatBean1.fromId = AppContext.getUid();
            chatBean1.mark_name = forwardBean.markName;

            messages.put(chatBean1.id, chatBean1);
            String guid = SendGMessageRequest.generateUniquMessageTag(AppContext.getUid(), chatBean.content_type, chatBean.content);

            SendGMessageRequest sendGMessageRequest = new SendGMessageRequest(forwardBean.dis_id, guid, chatBean.content, chatBean1.id);
            this.iSendMessagePresenter.sendGMessage(sendGMessageRequest);
        } else {
            messages.put(chatBean1.id, chatBean1);
            this.iSendMessagePresenter.sendMessage(new SendMessageRequest(AppContext.getUid(), fId, chatBean.content, chatBean1.id));
        }
    }


    @Override
    public void sendImageMessageCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {

    }

    @Override
    public void sendImageMessageCallbackFailed(Object tag) {

    }

    /**
     * Builds the conversation-list entry for a sent message. Its id is uid plus disId and "_1" for
     * a group, or uid plus fromId and "_0" for a friend; uid 7 and friend 42 give "7_42_0". isRed
     * is set to 0, and the avatar and gender come from the current target.
     */
    private MessageListBean mapper2Message(ChatBean chatBean, ForwardBean forwardBean) {
        MessageListBean messageListBean = new MessageListBean();
        messageListBean.id = AppContext.getUid() + "_" + (chatBean.is_dis ? (chatBean.disId + "_1") : (chatBean.fromId + "_0"));
        messageListBean.content = chatBean.content;
        messageListBean.dis_id = chatBean.disId;
        messageListBean.isRed = 0;
        messageListBean.type = chatBean.is_dis ? 1 : 0;
        messageListBean.uid = AppContext.getUid();
        messageListBean.fid = chatBean.fromId;
        messageListBean.time = chatBean.timeLog;
        messageListBean.name = chatBean.friend_name;
        messageListBean.mark_name = chatBean.mark_name;
        messageListBean.imagePath = forwardBean.head_url;
        messageListBean.gender = forwardBean.getSex();

        return messageListBean;
    }


    /**
     * Starts sending when a ForwardEvent carries fromType 2, the value this screen gives its
     * ForwordPopWindow. Progress is shown and the chain restarts at the first target;
     * forwardList.get(0) needs at least one selection.
     */
    @Subscribe
    public void subscribeForwardPop(ForwardEvent event) {
        if (event.fromType == 2) {
            showProgress("正在转发");
            forwardPositon = 0;
            forwardToFriend(forwardList.get(0));
        }

    }
}
