/*
 * Lets the user choose conversations from the local IM database and forward one message to each of
 * them; the message is the ChatBean read from the launching intent. initData loads the
 * conversation rows and creates the adapter, pop windows and helpers that initView and initEvent
 * later wire up. Selections come from list rows, the search popup and Otto bus events. Each one
 * updates the shared forwardList, the avatar strip in linearLayoutMenu (indexed by headMap) and
 * the confirm label together. Sending runs one recipient at a time: subscribeForwardMessage sends
 * to the first selection, and every send callback calls gotoForward to move on to the next.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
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
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ForwardBeanEvent;
import com.alvolio.music.event.ForwardCheckEvent;
import com.alvolio.music.event.ForwardEvent;
import com.alvolio.music.event.ForwardSuccessEvent;
import com.alvolio.music.event.MessageForwardCallbackEvent;
import com.alvolio.music.modules.im.adapter.ForWardAdapter;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.ForwardBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.popwindow.SearchMessageBeanPopWindow;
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
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息转发
 */
public class ForwardActivity extends StudentBaseActivity implements ISendMessageView {


    @Bind(R.id.al_main)
    AppBarLayout        al_main;
    @Bind(R.id.rel_tool_bar)
    RelativeLayout      rel_tool_bar;
    @Bind(R.id.recyclerView_forward)
    EasyRecyclerView    recyclerView_forward;
    @Bind(R.id.tv_confirm)
    TextView            tv_confirm;
    @Bind(R.id.rl_clear_message)
    RelativeLayout      rl_clear_message;
    @Bind(R.id.search)
    SearchView          search;
    @Bind(R.id.horizonMenu)
    HorizontalScrollView horizonMenu;
    @Bind(R.id.linearLayoutMenu)
    LinearLayout         linearLayoutMenu;
    @Bind(R.id.rl_search)
    RelativeLayout      rl_search;
    @Bind(R.id.parent_view)
    CoordinatorLayout   parent_view;

    ForwordPopWindow    mForwordPopWindow;//底部转发选择
    private List<MessageListBean> messageList = new ArrayList<>();
    private ForWardAdapter        adapter;
    CharacterParser characterParser;
    /**
     * Recipients in the order they were picked. gotoForward and forwardPositon walk this list in
     * order when sending.
     */
    private ArrayList<ForwardBean> forwardList = new ArrayList<>();
    /**
     * Maps a selection id to its avatar view in the strip, so that deleteImage can find and remove
     * the right view.
     */
    private Map<String, View>      headMap;
    private DbUtils imDB;
    /**
     * Chat messages waiting for a server reply, keyed by the ChatBean id that is also sent as the
     * request tag. The callbacks use the tag to look up the matching entry.
     */
    private Map<String, ChatBean> messages;
    private ChatBean         chatBean;
    private ISendMessagePresenter iSendMessagePresenter;

    private String content;
    private InputMethodManager inputMethodManager;

    Handler handler = new Handler();
    /**
     * Counts avatars in the strip; showCheckImage increments it and deleteImage decrements it. The
     * strip width depends on it: above 5 the strip gets a fixed width.
     */
    private int total = 0;
    private SearchMessageBeanPopWindow popWindow;
    String editString = "";
    /**
     * Index into forwardList of the recipient whose send is in flight; gotoForward advances it.
     */
    int forwardPositon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mToolbar comes from the base activity; turning off fitsSystemWindows stops it from
        // taking system-window insets as padding.
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Expands the SearchView so the text field shows directly instead of as a collapsed icon.
        search.onActionViewExpanded();
        recyclerView_forward.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_forward.setItemAnimator(new DefaultItemAnimator());
        recyclerView_forward.setAdapter(adapter);
        // Relies on initData having run first. The adapter was created there around the initial
        // empty list, and messageList was then replaced by the database result, which is added
        // here.
        adapter.addAll(messageList);

    }

    /**
     * Closes the screen when another component reports a finished forward with forwardType 1.
     */
    @Subscribe
    public void forwardSuccess(ForwardSuccessEvent event) {
        if (event.forwardType == 1) {
            finish();
        }
    }

    /**
     * @return 获取消息内容
     */
    private String getContent(MsgData data) {
        return MessageUtil.generateMessageContent(data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the focus that the expanded SearchView would otherwise take, so the keyboard does
        // not open when the screen resumes.
        search.clearFocus();
    }

    //隐藏键盘
    private void hideSoftInput() {
        // Does nothing unless the input manager exists and some view has focus. The search focus
        // is cleared afterwards so the field does not bring the keyboard back.
        if (inputMethodManager != null) {
            View v = getCurrentFocus();
            if (v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                search.clearFocus();
            }
        }
    }

    /**
     * 按名称或拼音筛选会话，并在搜索弹窗中显示结果
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<MessageListBean> filterDateList = new ArrayList<>();

        // An empty query skips matching, so the popup is updated with an empty list and still
        // shown.
        if (TextUtils.isEmpty(filterStr)) {

        } else {
            filterDateList.clear();
            for (MessageListBean sortModel : messageList) {
                String name;
                // The mark name takes priority over the plain name when it is set.
                if (StringUtils.isEmpty(sortModel.getMark_name())) {
                    name = sortModel.getName();
                } else {
                    name = sortModel.getMark_name();
                }

                if (name != null) {
                    String allPinyin = characterParser.getSelling(name);
                    String firstPinyin = characterParser.getFistSpelling(name);
                    // A row matches when the query is a substring of the name, or of its full
                    // pinyin (as typed or lowercased), or a prefix of the pinyin initials (as
                    // typed or lowercased).
                    if (name.indexOf(filterStr.toString()) != -1 || allPinyin.startsWith(filterStr.toString()) ||
                            allPinyin.startsWith(filterStr.toString().toLowerCase()) || allPinyin.contains
                            (filterStr.toString().toLowerCase()) || allPinyin.contains(filterStr.toString()) ||
                            firstPinyin.startsWith(filterStr.toString()) || firstPinyin.startsWith(filterStr
                            .toString()
                            .toLowerCase())) {
                        filterDateList.add(sortModel);
                    }

                } else {
                    // If any row's resolved name is null, the scan stops here and the popup is
                    // neither updated nor shown.
                    return;
                }
            }
        }
        popWindow.upDatePop(filterDateList);
        popWindow.show(rl_search);
    }

    @Override
    protected void initEvent() {
        popWindow.setItemClick(new SearchMessageBeanPopWindow.ItemClick() {
            @Override
            public void itemClick(MessageListBean messageListBean) {
                // A size above 9 means ten recipients are already chosen, so an eleventh is
                // refused.
                if (forwardList.size() > 9) {
                    showToast("最多选择10位好友");
                } else {
                    MessageListBean seletMessageListBean = messageListBean;
                    // Rows that are already checked are ignored, which keeps the same conversation
                    // from being added to forwardList twice. The list is refreshed by clearing the
                    // adapter and adding messageList again, so the new check state is redrawn.
                    if (seletMessageListBean != null && !seletMessageListBean.isCheck()) {
                        ForwardBean forwardBean = new ForwardBean();
                        changeToForwardBean(seletMessageListBean, forwardBean);
                        showCheckImage(forwardBean);

                        messageListBean.setCheck(true);
                        adapter.clear();
                        seletMessageListBean.setCheck(true);
                        adapter.addAll(messageList);
                        popWindow.dismiss();
                        hideSoftInput();

                    }
                }
            }
        });
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                hideSoftInput();
                // Returning true overrides the SearchView's default close behaviour, so the query
                // text is kept and only the keyboard is hidden.
                return true;
            }
        });
        //搜索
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
                // Each keystroke re-filters and re-shows the popup. Returning false leaves the
                // SearchView's default handling active.
                return false;
            }
        });
        //多个转发
        rl_clear_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the message and the current selection to ForwardToAllActivity.
                Bundle bundle = new Bundle();
                bundle.putParcelable("chatBean", chatBean);
                bundle.putParcelableArrayList("forList", forwardList);
                toActivity(ForwardToAllActivity.class, bundle);
            }
        });
        //点击item
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // At the limit, only rows that are already checked can still be clicked, so the
                // user can deselect but not add.
                if (forwardList.size() > 9 && !adapter.getItem(position).isCheck()) {
                    showToast("最多选择10位好友");
                } else {
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checbox);
                    // Clicks the row's own checkbox, so a click anywhere on the row toggles it as
                    // if the box itself were tapped.
                    checkBox.performClick();
                }
            }
        });
        //确定转发
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forwardList.size() <= 0) {
                    showToast("请选择转发好友");
                } else {
                    List<MessageListBean> forwardMesageList = new ArrayList<MessageListBean>();
                    // With at least one recipient, the bottom popup receives the selection and
                    // takes over the confirmation. Sending starts from subscribeForwardMessage.
                    mForwordPopWindow.updateForwardList(forwardList);
                    mForwordPopWindow.show(parent_view);

                }
            }
        });
    }

    /**
     * Converts a checkbox change from the list into a ForwardBean, then adds the bean to the strip
     * or removes it.
     */
    @Subscribe
    public void checkEvent(ForwardCheckEvent event) {
        MessageListBean messageListBean = event.messageListBean;
        boolean isChecked = event.isChecked;
        ForwardBean forwardBean = new ForwardBean();
        changeToForwardBean(messageListBean, forwardBean);
        if (isChecked) {
            showCheckImage(forwardBean);
        } else {
            deleteImage(forwardBean);
        }
    }

    /**
     * Copies the fields needed to identify and draw a recipient. The id keeps the conversation
     * row's format, uid_fid_0 for a friend or uid_dis_id_1 for a group, which later lookups
     * rebuild and compare against.
     */
    private void changeToForwardBean(MessageListBean messageListBean, ForwardBean forwardBean) {
        forwardBean.id = messageListBean.getId();
        forwardBean.sex = messageListBean.getGender();
        forwardBean.name = messageListBean.getName();
        forwardBean.markName = messageListBean.getMark_name();
        forwardBean.head_url = messageListBean.getImagePath();
        forwardBean.type = messageListBean.type;
        forwardBean.fid = messageListBean.fid;
        forwardBean.uid = messageListBean.uid;
        forwardBean.dis_id = messageListBean.dis_id;
    }

    //删除选择的
    private void deleteImage(ForwardBean forwardBean) {
        for (ForwardBean bean : forwardList) {
            if (forwardBean.type == 0) {
                // Rebuilds the id from uid, fid or dis_id, and type. For example, uid 7 with
                // friend 42 gives "7_42_0", which is compared with the stored bean ids.
                if (bean.id.equals(forwardBean.uid + "_" + forwardBean.fid + "_" + 0)) {
                    forwardList.remove(bean);
                    View view = headMap.get(bean.id);
                    linearLayoutMenu.removeView(view);
                    // Breaking right after the remove is required, because continuing the for-each
                    // over a list that was just modified would throw
                    // ConcurrentModificationException.
                    break;
                }
            } else if (forwardBean.type == 1) {
                if (bean.id.equals(forwardBean.uid + "_" + forwardBean.dis_id + "_" + 1)) {
                    forwardList.remove(bean);
                    View view = headMap.get(bean.id);
                    linearLayoutMenu.removeView(view);
                    break;
                }
            }
        }
        // total is decremented even when no bean matched, so it can drift from forwardList.size().
        total--;
        // Above five avatars the strip keeps its current pixel width so it scrolls. At five or
        // fewer it goes back to wrap_content.
        if (total > 5) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(horizonMenu.getWidth(),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            horizonMenu.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            horizonMenu.setLayoutParams(layoutParams);
        }
        if (forwardList.size() == 0) {
            tv_confirm.setText("确定");
        } else {
            tv_confirm.setText("确定(" + forwardList.size() + ")");
        }
    }


    @Subscribe
    public void subscribeCheckForwardBeanEvent(ForwardBeanEvent event) {
        ForwardBean forwardBean = event.mForwardBean;
        String id;
        // Rebuilds the conversation id in the same uid_target_type format that messageList uses.
        if (forwardBean.type == 0) {
            id = forwardBean.uid + "_" + forwardBean.fid + "_" + forwardBean.type;
        } else {
            id = forwardBean.uid + "_" + forwardBean.dis_id + "_" + forwardBean.type;
        }
        // Event type 0 selects the recipient and type 1 deselects it. Each branch first updates
        // the matching row's checkbox and then the avatar strip.
        if (event.type == 0) {
            for (MessageListBean messageListBean : messageList) {
                if (messageListBean.getId().equals(id)) {
                    adapter.clear();
                    messageListBean.setCheck(true);
                    adapter.addAll(messageList);
                    break;
                }
            }
            // Runs even when no row matched, so the recipient is added to forwardList either way.
            showCheckImage(forwardBean);
        } else if (event.type == 1) {
            for (MessageListBean messageListBean : messageList) {
                if (messageListBean.getId().equals(id)) {
                    adapter.clear();
                    messageListBean.setCheck(false);
                    adapter.addAll(messageList);
                    break;
                }
            }
            deleteImage(forwardBean);
        }
    }

    //显示选择图片
    private void showCheckImage(ForwardBean forwardBean) {
        forwardList.add(forwardBean);
        total++;
        // The sixth avatar caps the strip at five 36dp slots (180dp) plus 60 px of margin, and
        // more avatars scroll horizontally. For example, if dp2px(180) returns 540, the width is
        // 600 px.
        if (total > 5) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dp2px
                    (getApplicationContext(), (36 * 5)) + 60, RelativeLayout.LayoutParams.WRAP_CONTENT);
            horizonMenu.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            horizonMenu.setLayoutParams(layoutParams);
        }

        // Each avatar is 36dp square with weight 1.
        LinearLayout.LayoutParams menuLinerLayoutParames = new LinearLayout.LayoutParams(DisplayUtil.dp2px
                (getApplicationContext(), 36), DisplayUtil.dp2px(getApplicationContext(), 36), 1.0f);

        View view = LayoutInflater.from(this).inflate(R.layout.header_item, null);
        CircleImageView images = (CircleImageView) view.findViewById(R.id.iv_avatar);

        // Tapping an avatar unchecks its conversation row and removes the avatar through
        // deleteImage, so it works the same as unchecking in the list.
        final ForwardBean delF = forwardBean;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (MessageListBean messageListBean : messageList) {
                    if (delF.type == 0) {
                        if (messageListBean.getId().equals(delF.uid + "_" + delF.fid + "_" + delF.type)) {
                            messageListBean.setCheck(false);
                            adapter.clear();
                            adapter.addAll(messageList);
                            break;
                        }
                    } else {
                        if (messageListBean.getId().equals(delF.uid + "_" + delF.dis_id + "_" + delF.type)) {
                            messageListBean.setCheck(false);
                            adapter.clear();
                            adapter.addAll(messageList);
                            break;
                        }
                    }
                }
                deleteImage(delF);
            }
        });

        // Friends and groups use different header loaders; the friend loader also takes the sex
        // value.
        if (forwardBean.type == 0) {
            ImageLoaderUtils.displayFriendHeaderByGlide(this, forwardBean.head_url, forwardBean.sex, images);
        } else if (forwardBean.type == 1) {
            ImageLoaderUtils.displayDisHeaderByGlide(this, forwardBean.head_url, images);

        }
        menuLinerLayoutParames.setMargins(6, 16, 6, 6);
        // Registered in headMap under the same id that deleteImage later looks up.
        headMap.put(forwardBean.id, view);
        linearLayoutMenu.addView(view, menuLinerLayoutParames);
        showImageAnimation(view);
        // The scroll is delayed 100 ms so the new avatar is laid out before the strip scrolls to
        // its right edge to show it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizonMenu.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
        // The label shows the selection count, for example "确定(3)".
        tv_confirm.setText("确定" + "(" + forwardList.size() + ")");
    }

    private void hideImageAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        view.setAnimation(animation);
        animation.start();
    }

    private void showImageAnimation(View view) {
        // Scales the view from 0 to full size around its centre over 200 ms.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        view.setAnimation(animation);
        animation.start();
    }

    @Override
    protected void initData() {
        super.initData();
        headMap = new HashMap<>();
        characterParser = CharacterParser.getInstance();
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // The launching intent must carry a bundle under "bundle" that holds the message to
        // forward under "chatBean". Without it this line throws.
        chatBean = getIntent().getBundleExtra("bundle").getParcelable("chatBean");
        mForwordPopWindow = new ForwordPopWindow(this, 1, chatBean);
        mForwordPopWindow.initPopWindow();
        imDB = DBUtil.initIM_DB(this);
        messages = new HashMap<>();
        // The adapter is built around the current, still empty, messageList before the query below
        // replaces that field. initView later fills the adapter with the query results.
        adapter = new ForWardAdapter(this, messageList);
        try {
            // Loads the current user's conversation rows of type 0 (friend) or type 1 (group). If
            // the query throws, messageList stays empty.
            messageList = imDB.findAll(Selector.from(MessageListBean.class).where("uid", "=", getLoginInfo().uid).expr
                    ("AND(type = 0 OR type = 1)"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        popWindow = new SearchMessageBeanPopWindow(this);
        popWindow.initPopWindow();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_forward);
    }

    @Override
    public void initPresenter() {
        iSendMessagePresenter = new SendMessagePresenterImpl(this);
    }

    /**
     * 发消息后回调，成功时保存数据，然后转发给下一位
     *
     * @param sendMessageResponse
     * @param tag
     */
    @Override
    public void sendMessageCallback(SendMessageResponse sendMessageResponse, Object tag) {
        // Code 0 means success. Any other code drops the pending message, shows the server's text
        // and still moves on to the next recipient.
        if (sendMessageResponse.code == 0) {
            try {
                ChatBean chatBean = messages.get(String.valueOf(tag));
                chatBean.msgId = sendMessageResponse.data.msgid;
                chatBean.message_send_status = MessageSendStatus.SENDED;
                // The server time is in seconds and is stored in milliseconds, so 1500 becomes
                // 1500000.
                chatBean.createTime = sendMessageResponse.data.time * 1000L;
                imDB.save(chatBean);

                // Stores the sent message, then creates or updates the conversation row for the
                // recipient at forwardPositon. This works because exactly one send is in flight at
                // a time.
                imDB.saveOrUpdate(mapper2Message(chatBean, forwardList.get(forwardPositon)));
                messages.remove(String.valueOf(tag));
                BusProvider.getBusInstance().post(new MessageForwardCallbackEvent(chatBean));
                // Advances only after the database writes and the MessageForwardCallbackEvent have
                // completed.
                gotoForward();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            ChatBean chatBean = messages.get(String.valueOf(tag));
            messages.remove(String.valueOf(tag));
            gotoForward();
            showToast(sendMessageResponse.msg);
        }


    }

    /**
     * 发消息失败后回调
     *
     * @param tag
     */
    @Override
    public void sendMessageErrorCallback(Object tag) {
        // A transport error also advances the chain. The pending entry in messages is left in
        // place.
        gotoForward();

    }

    /**
     * Ends the forward by hiding the progress started in subscribeForwardMessage, showing a toast
     * and closing the screen.
     */
    private void forwardSuccess() {
        hideProgress();
        showToast("转发成功");
        finish();
    }

    public void gotoForward() {
        // Finishes once the last index has been handled. Otherwise it increments forwardPositon
        // and sends to that recipient, whose reply calls back here again.
        if (forwardPositon == forwardList.size() - 1) {
            forwardSuccess();
        } else {
            forwardPositon++;
            forwardToFriend(forwardList.get(forwardPositon));
        }
    }

    /**
     * Copies the message content and image details from chatBean into a new ChatBean addressed to
     * one recipient. The new bean is stored in messages under its id, and that id is also passed
     * as the request tag.
     */
    private void forwardToFriend(ForwardBean forwardBean) {
        int fId = forwardBean.fid;
        content = chatBean.content;
        ChatBean tPChatBean = new ChatBean();
        tPChatBean.content = content;
        tPChatBean.content_type = chatBean.content_type;
        // For a friend, fromId holds the friend id; the group branch below overwrites it with the
        // user's own uid.
        tPChatBean.fromId = fId;
        tPChatBean.imagePath = chatBean.imagePath;
        tPChatBean.image_height = chatBean.image_height;
        tPChatBean.image_width = chatBean.image_width;
        tPChatBean.image_size = chatBean.image_size;
        tPChatBean.friend_name = forwardBean.name;
        tPChatBean.uid = AppContext.getUid();
        tPChatBean.timeLog = System.currentTimeMillis();
        tPChatBean.createTime = System.currentTimeMillis();
        // The id joins the user's uid, the target id and the send time in milliseconds, so two
        // sends to the same target get different ids.
        tPChatBean.id = AppContext.getUid() + "_" + fId + "_" + tPChatBean.timeLog;
        tPChatBean.headerUrl = forwardBean.head_url;
        // Type 1 means a group, which goes through sendGMessage with dis_id and a generated
        // message tag. Other types go through sendMessage to fId.
        if (forwardBean.type == 1) {
            tPChatBean.is_dis = true;
            tPChatBean.disId = forwardBean.dis_id;
            tPChatBean.id = AppContext.getUid() + "_" + forwardBean.dis_id + "_" + tPChatBean.timeLog;
            tPChatBean.fromId = AppContext.getUid();
            tPChatBean.mark_name = forwardBean.markName;
            messages.put(tPChatBean.id, tPChatBean);
            String guid = SendGMessageRequest.generateUniquMessageTag(AppContext.getUid(), chatBean.content_type, chatBean.content);
            SendGMessageRequest sendGMessageRequest = new SendGMessageRequest(forwardBean.dis_id, guid, chatBean
                    .content, tPChatBean.id);
            iSendMessagePresenter.sendGMessage(sendGMessageRequest);
        } else {
            messages.put(tPChatBean.id, tPChatBean);
            iSendMessagePresenter.sendMessage(new SendMessageRequest(AppContext.getUid(), fId, chatBean.content,
                    tPChatBean.id));
        }


    }



    @Override
    public void sendImageMessageCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {

    }

    @Override
    public void sendImageMessageCallbackFailed(Object tag) {

    }

    private MessageListBean mapper2Message(ChatBean chatBean, ForwardBean forwardBean) {
        MessageListBean messageListBean = new MessageListBean();
        // Builds the conversation row id in the list's format: a group gives uid_disId_1, for
        // example "7_9_1", and a friend gives uid_fromId_0, for example "7_42_0".
        messageListBean.id = AppContext.getUid() + "_" + (chatBean.is_dis ? (chatBean.disId + "_1") : (chatBean
                .fromId + "_" + 0));
        messageListBean.content = chatBean.content;
        messageListBean.isRed = 0;
        messageListBean.type = chatBean.is_dis ? 1 : 0;
        messageListBean.uid = AppContext.getUid();
        // For a group, fromId was set to the user's own uid in forwardToFriend, so fid here holds
        // that uid.
        messageListBean.fid = chatBean.fromId;
        messageListBean.time = chatBean.timeLog;
        messageListBean.name = chatBean.friend_name;
        messageListBean.mark_name = chatBean.mark_name;
        messageListBean.imagePath = forwardBean.head_url;
        messageListBean.dis_id = chatBean.disId;
        messageListBean.gender = forwardBean.getSex();
        return messageListBean;
    }

    //从popup中转发
    @Subscribe
    public void subscribeForwardMessage(ForwardEvent event) {
        // Only events with fromType 1 start sending. The chain always begins at index 0, the value
        // forwardPositon starts with.
        if (event.fromType == 1) {
            showProgress("正在转发");
            forwardToFriend(forwardList.get(0));
        }
    }
}
