/*
 * Shows one answer comment as a list header with its thread of replies below it, loads the replies
 * page by page, and lets the user post a comment on the answer or a reply to one reply. An emoji
 * panel can take the place of the soft keyboard. initPresenter builds the presenters and requests
 * that initData uses to fetch the first page, and initView attaches the adapters that initData
 * creates, so that order is required. SEND_TYPE chooses which request the send button posts. A
 * ReplayCommitEvent switches it to reply mode; scrolling, tapping the collapsed bar or a
 * successful post switches it back. getQACommitCallBack fills replayDetailBeanList and the header
 * through setView, and a successful post goes through updateCommitView, which refills the list and
 * broadcasts a QAPostCommitEvent.
 */
package com.alvolio.music.modules.pk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.ParentBaseActivity;
import com.alvolio.music.common.constants.SendType;
import com.alvolio.music.common.views.ChatEditText;
import com.alvolio.music.event.QAPostCommitEvent;
import com.alvolio.music.event.ReplayCommitEvent;
import com.alvolio.music.modules.im.adapter.FaceAdapter;
import com.alvolio.music.modules.im.beans.FaceBean;
import com.alvolio.music.modules.pk.adapter.ReplayDetailAdapter;
import com.alvolio.music.modules.pk.bean.QADetailFromServeBean;
import com.alvolio.music.modules.pk.presenter.GetQACommitPersenter;
import com.alvolio.music.modules.pk.presenter.PostQACommitPersenter;
import com.alvolio.music.modules.pk.presenter.PostQAGoodPersenter;
import com.alvolio.music.modules.pk.presenter.PostQAReplayCommitPersenter;
import com.alvolio.music.modules.pk.view.IGetQACommitView;
import com.alvolio.music.modules.pk.view.IPostQACommitView;
import com.alvolio.music.modules.pk.view.IPostQAGoodView;
import com.alvolio.music.modules.pk.view.IPostQAReplayCommitView;
import com.alvolio.music.modules.pk.vo.GetMoreCommitResponse;
import com.alvolio.music.modules.pk.vo.GetQACommitRequest;
import com.alvolio.music.modules.pk.vo.request.PostQaCommitRequest;
import com.alvolio.music.modules.pk.vo.request.PostQaGoodRequest;
import com.alvolio.music.modules.pk.vo.request.PostQaReplayCommitRequest;
import com.alvolio.music.modules.pk.vo.response.PostQaSupportCallBack;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多人问答详情页 【评论回复】
 */
public class SingCommitDetailActivity extends ParentBaseActivity
        implements IGetQACommitView, RecyclerArrayAdapter.OnLoadMoreListener,
        IPostQAGoodView, IPostQACommitView, IPostQAReplayCommitView {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    ReplayDetailAdapter adapter;
    @Bind(R.id.ib_send)
    TextView ib_send;
    @Bind(R.id.ll_edit)
    LinearLayout ll_edit;
    @Bind(R.id.ll_input)
    LinearLayout ll_input;
    /**
     * Latest response from the server. It is read again when the header view is created, and it is
     * still null if that happens before the first reply arrives.
     */
    GetMoreCommitResponse response;
    TextView text_name;
    TextView text_time;
    TextView text_content;
    TextView text_good_num;
    ImageView image_good;
    /**
     * Root of the header view, inflated in the header's onCreateView; setView stretches it to the
     * screen width.
     */
    public View view;
    ImageView iv_head;
    /**
     * Id of the last reply in the list. onLoadMore sends it as the paging cursor, and 0 asks for
     * the first page.
     */
    public int last_id = 0;
    public int qa_id = 0;
    public GetQACommitPersenter persenter;
    public GetQACommitRequest request;
    /**
     * Every reply loaded so far. Each refresh clears the adapter and refills it from this list,
     * and after an empty first load it holds a single placeholder flagged as no data.
     */
    List<QADetailFromServeBean.AnswersBean.CommentsBean> replayDetailBeanList;
    PostQaReplayCommitRequest postQaReplayCommitRequest;
    PostQAReplayCommitPersenter postQaReplayCommitPersenter;
    PostQAGoodPersenter postQaGoodPersenter;
    @Bind(R.id.rl_emotion)
    RelativeLayout mEmotionLayout;
    @Bind(R.id.recyclerView_face)
    EasyRecyclerView recyclerView_face;
    FaceAdapter faceAdapter;
    private boolean inputMethodIsShowed;// 系统输入法是否已经显示
    private InputMethodManager inputMethodManager;
    /**
     * Type codes for showEmotionLayout: EMOTION shows the face grid, while MORE keeps the panel
     * but hides the grid.
     */
    public final static int EMOTION = 4000;
    public final static int MORE = 4001;
    private SharedPreferences sp;
    /**
     * Also used as the name of the preferences file in initData, so the cached height and the
     * shown flag share one file.
     */
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_SHOW = "soft_input_show";
    @Bind(R.id.et_content)
    ChatEditText et_content;
    @Bind(R.id.fl_face)
    FrameLayout fl_face;
    @Bind(R.id.ib_face)
    ImageView ib_face;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    PostQaGoodRequest postQaGoodRequest;
    /**
     * Id of the logged-in user. showLLEditView compares it with answer_uid, and it becomes the
     * parent id of a locally built reply.
     */
    int curr_uid;
    String answer_uid;
    QADetailFromServeBean.AnswersBean.CommentsBean commentBean;
    public QADetailFromServeBean.AnswersBean answersBean;
    PostQACommitPersenter postQACommitPersenter;
    int record_id;
    /**
     * Starts as the intent extra and is then overwritten in setView with the id of the comment the
     * server returns.
     */
    int comment_id;
    PostQaCommitRequest postQaCommitRequest;
    /**
     * Text captured when sending. The callbacks clear et_content before calling updateCommitView,
     * so the sent text has to be kept here.
     */
    String mycontent;
    String p_name;
    View no_more;
    /**
     * The "position" extra, passed back in QAPostCommitEvent so the listener can locate the
     * matching item.
     */
    private int commit_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // adapter and faceAdapter are created in initData, so they must exist before this runs.
        recyclerView.setAdapter(adapter);
        // Registers this activity as the load-more listener, which makes onLoadMore fire when the
        // list reaches the footer.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // The view returned by setNoMore is kept so getQACommitCallBack can hide the "no more"
        // footer when the thread has no replies.
        no_more = adapter.setNoMore(R.layout.view_nomore);

        // Seven columns. The empty placeholder at index 6 is therefore the last cell of the first
        // row.
        recyclerView_face.setLayoutManager(new GridLayoutManager(this,7));
        recyclerView_face.setItemAnimator(new DefaultItemAnimator());
        recyclerView_face.setAdapter(faceAdapter);
    }
    /**
     * Send_Commit posts a comment on the answer (type 2). Send_Replay_Commit replies to
     * commentBean (type 3).
     */
    private int SEND_TYPE = SendType.Send_Commit;
    @Override
    protected void initEvent() {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Any drag over the list resets to comment mode, hides the panel and the
                    // keyboard, collapses the input bar and clears the draft. Returning false lets
                    // the list still scroll.
                    case MotionEvent.ACTION_MOVE:
                        SEND_TYPE = SendType.Send_Commit;
                        hideEmotionLayout(false);
                        hideSoftInput();
                        showLLEditView();
                        ll_input.setVisibility(View.GONE);
                        et_content.setText("");
                        et_content.setHint("回复："+answer_p_name);
                        break;
                }
                return false;
            }
        });

        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SEND_TYPE = SendType.Send_Commit;
                ll_edit.setVisibility(View.GONE);
                ll_input.setVisibility(View.VISIBLE);
                // hideEmotionLayout only brings up the keyboard when the panel was visible, so
                // showSoftInput is also called directly.
                hideEmotionLayout(true);
                showSoftInput();

            }
        });


        ib_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = et_content.getText().toString();

                if (StringUtils.isEmpty(content)) {
                    showToast("请输入内容");
                } else {
                    // Reply mode also needs commentBean, which only subscribeReplayCommitEvent
                    // sets.
                    if(SEND_TYPE==SendType.Send_Commit){

                        mycontent = content;
                        postQaCommitRequest.record_id = record_id;
                        postQaCommitRequest.content = content;
                        postQaCommitRequest.to_id = comment_id;
                        // Type 2 is a comment on the answer itself, so to_id and comment_id both
                        // take the answer's comment_id.
                        postQaCommitRequest.type = 2;
                        postQaCommitRequest.comment_id=comment_id;
                        postQACommitPersenter.postQACommit(postQaCommitRequest);

                    }else if(SEND_TYPE==SendType.Send_Replay_Commit && commentBean != null){
                        mycontent = content;
                        postQaReplayCommitRequest.record_id = record_id;
                        postQaReplayCommitRequest.content = content;
                        // to_id is the id of the reply being answered, parsed from its string id.
                        postQaReplayCommitRequest.to_id = StringUtils.parseInt(commentBean.getId());
                        postQaReplayCommitRequest.comment_id=comment_id;
                        postQaReplayCommitRequest.type = 3;
                        postQaReplayCommitPersenter.postQaReplayCommit(postQaReplayCommitRequest);

                    }
                    showProgress("请稍等...");
                }

            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a DEL key-down to the edit text, so the button deletes through the same
                // key handling as a hardware backspace.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                et_content.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
            }
        });
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // On finger up while the panel shows, restore the face icon and swap the panel for
                // the keyboard. Returning false lets the edit text still place the cursor.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    if (mEmotionLayout.isShown()) {
                        ib_face.setImageResource(R.drawable.selector_chat_face);
                        hideEmotionLayout(true);// 隐藏表情布局，显示软件盘
                    }
                }
                return false;
            }
        });

        faceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The item's index is used as a drawable resource id. A resource that decodes to
                // null inserts nothing.
                int resId = faceAdapter.getItem(i).index;
                float textsize = et_content.getTextSize();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                if (bitmap != null) {
                    int rawHeigh = bitmap.getHeight();
                    int rawWidth = bitmap.getWidth();
                    // Emoji are scaled to a square 30 px larger than the text size. For example,
                    // with a 42 px text size the target is 72x72, so a 96x96 image gets a scale of
                    // 0.75 on both axes.
                    int newHeight = (int) textsize + 30;
                    int newWidth = (int) textsize + 30;
                    //rawHeight 表情原画的高度
                    //rawWidth 原画的宽度
                    float heightScale = ((float) newHeight) / rawHeigh;
                    float widthScale = ((float) newWidth) / rawWidth;
                    Matrix matrix = new Matrix();
                    matrix.postScale(widthScale, heightScale);
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                    ImageSpan imageSpan = new ImageSpan(SingCommitDetailActivity.this, newBitmap);
                    // Looks up the text for "[face_N]". The image span covers all of that text, so
                    // the field shows the image while the sent content carries the text.
                    String face_text = BaseApplication.fileName2ZhMap.get("[" + faceAdapter.getItem(i).id + "]");

                    SpannableString spannableString = new SpannableString(face_text);
                    spannableString.setSpan(imageSpan, 0, face_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    Editable editable = et_content.getEditableText();
                    // Inserts at the cursor, or replaces nothing at the start of a selection.
                    int index = et_content.getSelectionStart();
                    editable.insert(index, spannableString);

                }
            }
        });

        ib_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon toggles between opening the panel and returning to the keyboard,
                // depending on whether the face grid is showing.
                if (!fl_face.isShown()) {
                    ib_face.setImageResource(R.drawable.selector_chat_inputmethod);
                    // The face list is built only once, on the first opening. It holds 71 mipmap
                    // resources looked up by name from face_1 to face_71.
                    if (faceAdapter.getCount() == 0) {
                        List<FaceBean> faceBeen = new ArrayList<FaceBean>();
                        for (int i = 0; i < 71; i++) {
                            String id = "face_" + (i + 1);
                            int resId = getResources().getIdentifier("face_" + (i + 1), "mipmap", getPackageName());
                            faceBeen.add(new FaceBean(resId, id));
                        }
                        // 第7格放一个空占位
                        faceBeen.add(6, new FaceBean(-1, "-1"));

                        faceAdapter.addAll(faceBeen);
                    }

                    showEmotionLayout(EMOTION);
                } else {
                    ib_face.setImageResource(R.drawable.selector_chat_face);
                    hideEmotionLayout(true);
                }
            }
        });
    }
    /**
     * 隐藏表情布局
     * <p>
     * showSoftInput 是否显示软件盘
     */
    private void hideEmotionLayout(boolean showSoftInput) {

        // Does nothing unless the panel is visible, so the showSoftInput flag only matters in that
        // case.
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);

            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * 显示软件盘
     */
    private void showSoftInput() {
        // Focus is requested first, and the show call is posted so it runs after the focus change
        // has been handled. The shown flag is also stored in preferences.
        et_content.requestFocus();
        et_content.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(et_content, 0);
                inputMethodIsShowed = true;
                sp.edit().putBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, true).apply();
            }
        });

    }

    /**
     * 锁定内容高度
     */
    private void lockContentHeight() {
        // Fixes the list at its current pixel height and drops its weight, so changes to the space
        // below it do not resize it on the next layout pass.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.height = recyclerView.getHeight();
        params.weight = 0.0F;
    }

    /**
     * 释放被锁定的内容高度
     */
    private void unlockContentHeightDelayed() {
        // After 200 ms the weight goes back to 1 so the list fills the remaining space again.
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
    }

    /**
     * 是否显示软件盘
     */
    private boolean isSoftInputShown() {
        // Any nonzero result counts as shown, including a negative one.
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * 获取软件盘的高度
     */
    private int getSupportSoftInputHeight() {
        // The keyboard height is the root view height minus the bottom of the visible frame. For
        // example, a root of 1920 and a visible bottom of 1000 give 920, which becomes 824 after
        // subtracting a 96 px navigation bar.
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();

        int softInputHeight = screenHeight - r.bottom;

        // The subtraction uses getRealMetrics, which needs API 17; this check guarantees at least
        // API 20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }


        if (softInputHeight < 0) {
            Log.w("TAG", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        // Only positive heights are cached, and showEmotionLayout falls back to that cached value.
        if (softInputHeight > 0) {
            sp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        }


        return softInputHeight;
    }

    /**
     * 底部虚拟按键栏的高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // The navigation bar height is the real display height minus the usable one, for example
        // 1920 minus 1824 gives 96. It is 0 when the two are equal.
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * 隐藏软件盘
     */
    private void hideSoftInput() {

        inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);


    }

    /**
     * 显示要显示的布局
     * type 表情
     */
    private void showEmotionLayout(int type) {

        // The height is measured before hideSoftInput changes the frame, so the panel matches the
        // keyboard it replaces. Without a keyboard on screen it uses the cached height, or 250 dp
        // by default.
        int softInputHeight = getSupportSoftInputHeight();
        if (softInputHeight <= 0) {
            softInputHeight = sp.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, DisplayUtil.dp2px(this, 250f));
        }

        hideSoftInput();
        // The height is set on the layout params before the panel becomes visible, so the next
        // layout pass sizes it.
        mEmotionLayout.getLayoutParams().height = softInputHeight;
        mEmotionLayout.setVisibility(View.VISIBLE);
        switch (type) {
            case EMOTION:
                fl_face.setVisibility(View.VISIBLE);

                break;
            case MORE:
                fl_face.setVisibility(View.GONE);
                break;

        }
    }
    @Override
    protected void initData() {
        super.initData();
        // Runs after initPresenter, because request and persenter are used below.
        curr_uid = AppContext.getUid();
        p_name = mLoginInfo.name;
        faceAdapter = new FaceAdapter(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        sp = getSharedPreferences(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, MODE_PRIVATE);
        inputMethodIsShowed = sp.getBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, false);
        // Missing extras default to 0.
        commit_position = getIntent().getIntExtra("position", 0);
        comment_id = getIntent().getIntExtra("comment_id", 0);
        record_id = getIntent().getIntExtra("record_id", 0);

        replayDetailBeanList = new ArrayList<QADetailFromServeBean.AnswersBean.CommentsBean>();
        adapter = new ReplayDetailAdapter(this);

        // The header's views are captured into fields when it is created. setView(response) then
        // only fixes the width if no response has arrived yet; later callbacks fill in the text.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                view = LayoutInflater.from(SingCommitDetailActivity.this).inflate(R.layout.item_sing_head_replay_detail, null);
                iv_head = (ImageView) view.findViewById(R.id.iv_head);
                text_name = (TextView) view.findViewById(R.id.text_name);
                text_time = (TextView) view.findViewById(R.id.text_time);
                text_content = (TextView) view.findViewById(R.id.text_content);
                text_good_num = (TextView) view.findViewById(R.id.text_good_num);
                image_good = (ImageView) view.findViewById(R.id.image_good);
                FrameLayout layout_good = (FrameLayout) view.findViewById(R.id.fl_good);
                setView(response);
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // A last_id of 0 requests the first page of replies.
        request.last_id =0;
        request.comment_id = comment_id;
        persenter.getMoreCommitDetail(request);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_replay_detail);
    }

    @Override
    public void initPresenter() {
        persenter = new GetQACommitPersenter(this);
        request = new GetQACommitRequest();
        postQaReplayCommitPersenter = new PostQAReplayCommitPersenter(this);

        postQaReplayCommitRequest = new PostQaReplayCommitRequest();
        postQACommitPersenter = new PostQACommitPersenter(this);
        postQaCommitRequest = new PostQaCommitRequest();
        postQaGoodPersenter = new PostQAGoodPersenter(this);

        postQaGoodRequest = new PostQaGoodRequest();
    }

    boolean isFirstLoad = true;
    boolean nodata = false;

    @Override
    public void getQACommitCallBack(GetMoreCommitResponse response) {

        if (response != null) {
            // Only code 0 updates the screen; any other code shows the server message.
            if (response.code == 0) {
                setView(response);
                // A non-empty page is appended and the adapter is refilled from the whole list.
                // last_id then moves to the id of the last reply.
                if(response.data.comment.reply!=null && response.data.comment.reply.size()>0){
                    isFirstLoad = false;
                    replayDetailBeanList.addAll(response.data.comment.reply);
                    adapter.clear();
                    adapter.addAll(replayDetailBeanList);
                    last_id = StringUtils.parseInt(replayDetailBeanList.get(replayDetailBeanList.size() - 1).getId());
                }else{
                    // An empty first load shows a single no-data placeholder, ends paging and
                    // hides the footer. nodata lets updateCommitView remove the placeholder later.
                    if(isFirstLoad){
                        isFirstLoad = false;
                        nodata = true;
                        QADetailFromServeBean.AnswersBean.CommentsBean answersBean=new QADetailFromServeBean.AnswersBean.CommentsBean();
                        answersBean.setNoData(true);
                        replayDetailBeanList.add(answersBean);
                        adapter.addAll(replayDetailBeanList);
                        adapter.stopMore();
                        no_more.setVisibility(View.GONE);
                    }else{

                        // An empty later page means the end of the thread, so paging stops.
                        adapter.clear();
                        adapter.addAll(replayDetailBeanList);
                        adapter.stopMore();
                    }
                }
            } else {
                showToast(response.msg);
            }
        }
    }

    private void setView(GetMoreCommitResponse response) {
        // The header is inflated without a parent, so its params may be null, and its width is
        // forced to the screen width whenever they exist.
        if(view!=null && view.getLayoutParams()!=null){
            view.getLayoutParams().width = DisplayUtil.getWidthInPx(this);
        }
        if(response==null){
            //未请求数据
            return;
        }
        this.response = response;
        if(response.data==null || response.data.comment==null){
            return;
        }

        answersBean =  response.data.comment;
        answer_p_name = answersBean.user_name;
        // Replaces the intent's comment_id with the server's id, which onLoadMore and later posts
        // use.
        comment_id = StringUtils.parseInt(answersBean.getId());
        qa_id = StringUtils.parseInt(answersBean.getQues_id());
        answer_uid = answersBean.m_student_id;
        showLLEditView();
        // text_time is null until the header view exists; until then only the fields above are
        // updated.
        if(answersBean!=null && text_time!=null){

            if (!StringUtils.isEmpty(answersBean.getCreate_time())) {
                // create_time is in seconds and is turned into milliseconds, for example 60
                // becomes 60000.
                text_time.setText(CommonUtils.parseDateTime(Long.valueOf(answersBean.getCreate_time()) * 1000));
            }
            text_content.setText(answersBean.getContext());
            text_good_num.setText(answersBean.getSup_num());
            ImageLoaderUtils.displayPhotoByGlide(this, answersBean.head_img, "0", iv_head);
            text_name.setText(answersBean.user_name);
            answer_p_name = answersBean.user_name;
            et_content.setHint("回复："+answer_p_name);
        }
    }

    @Override
    public void getQACommitError() {
        // Ends the load-more indicator so a failed page does not spin forever.
        adapter.stopMore();
    }

    @Override
    public void onLoadMore() {
        request.last_id = last_id;
        // Needs answersBean, which setView sets only from a successful response.
        request.comment_id = StringUtils.parseInt(answersBean.getId());
        persenter.getMoreCommitDetail(request);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void subscribeReplayCommitEvent(ReplayCommitEvent event) {
        SEND_TYPE = SendType.Send_Replay_Commit;
        commentBean = event.commentsBean;
        et_content.setHint("回复："+commentBean.user_name);
        ll_edit.setVisibility(View.GONE);
        ll_input.setVisibility(View.VISIBLE);
        int y = event.y;
        Message message = new Message();
        message.what = Scroll_List;
        message.obj = y;
        // The 300 ms delay lets the keyboard and the input bar settle before viewHandle measures
        // where ll_input sits.
        viewHandle.sendMessageDelayed(message, 300);
        hideEmotionLayout(true);
        showSoftInput();
    }

    @Override
    public void postQACommitCallBack(String data) {
        try {
            JSONObject j = new JSONObject(data);
            int code = j.getInt("code");
            // On success the screen returns to comment mode with an empty draft. to_user_name
            // comes from the response data.
            if (code == 0) {
                String to_user_name = j.getJSONObject("data").getString("to_user_name");
                showToast("评论成功");
                hideProgress();
                SEND_TYPE = SendType.Send_Commit;
                ll_input.setVisibility(View.GONE);
                et_content.setText("");
                et_content.setHint("回复："+answer_p_name);
                hideEmotionLayout(false);
                hideSoftInput();
                // Type 2 records a comment on the answer.
                updateCommitView(data, mycontent,to_user_name, 2);

            } else {
                hideProgress();
                String msg = j.getString("msg");
                showToast(msg);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postQACommitError() {
        hideProgress();
        showToast("网络异常");
    }

    @Override
    public void postQAReplayCommitCallBack(String data) {
        try {
            JSONObject j = new JSONObject(data);
            int code = j.getInt("code");
            if (code == 0) {
                showToast("回复成功");
                hideProgress();
                SEND_TYPE = SendType.Send_Commit;
                ll_input.setVisibility(View.GONE);
                et_content.setText("");
                et_content.setHint("回复："+answer_p_name);
                hideEmotionLayout(false);
                hideSoftInput();
                // Type 3 uses the answered reply's author as the recipient.
                updateCommitView(data, mycontent,  commentBean.user_name, 3);
            } else {
                hideProgress();
                String msg = j.getString("msg");
                showToast(msg);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postQAReplayCommitError() {
        hideProgress();
        showToast("网络异常");
    }

    private void showLLEditView() {
        // The collapsed bar is hidden when the current user wrote the answer.
        if (StringUtils.parseInt(answer_uid) == curr_uid) {

            ll_edit.setVisibility(View.GONE);
        } else {
            ll_edit.setVisibility(View.VISIBLE);
        }
    }

    String answer_p_name = "";

    public void updateCommitView(String data, String content, String to_user_name,int type) {
        try {
            JSONObject j = new JSONObject(data);
            JSONObject dataJ = j.getJSONObject("data");
            int id = dataJ.getInt("id");
            // The value is discarded, but a response without an integer reply_num throws and skips
            // the whole update.
            dataJ.getInt("reply_num");
            QADetailFromServeBean.AnswersBean.CommentsBean commentBean = new QADetailFromServeBean.AnswersBean.CommentsBean();
            commentBean.setContext(content);
            commentBean.setParent_id(curr_uid + "");
            commentBean.setId(id + "");
            commentBean.setType(type + "");
            commentBean.user_name = mLoginInfo.name;
            commentBean.to_user_name = to_user_name;
            // Stored in seconds to match server times, which setView multiplies by 1000.
            commentBean.setCreate_time(System.currentTimeMillis() / 1000 + "");
            // Removes the no-data placeholder before the first real reply.
            if(nodata){
                nodata = false;
                replayDetailBeanList.remove(0);
            }
            if (replayDetailBeanList.size() == 0) {
                replayDetailBeanList.add(commentBean);
            }
            adapter.clear();
            adapter.addAll(replayDetailBeanList);

            if (replayDetailBeanList.size() > 0) {
                last_id = StringUtils.parseInt(replayDetailBeanList.get(replayDetailBeanList.size() - 1).getId());
            }
            // Tells the screen at commit_position what was posted, to whom and with which type.
            sendEvent(new QAPostCommitEvent(commit_position, content, to_user_name, type));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private int Scroll_List = 1;

    /**
     * On Scroll_List, the list scrolls by minus (input bar top minus tapped y minus 17 dp). For
     * example, a bar at 1200, a tapped y of 900 and 17 dp equal to 51 px give a scroll of -249,
     * which moves the content down.
     */
    Handler viewHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Scroll_List) {
                int y = (int) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                recyclerView.getmRecycler().smoothScrollBy(0, -(ll_input_location[1] - y- DisplayUtil.dp2px(SingCommitDetailActivity.this,17f)));
            }
        }
    };

    @Override
    public void postQAGoodCallBack(PostQaSupportCallBack data) {

        // A like only clears the progress indicator; the header counts stay unchanged.
        hideProgress();
    }

    @Override
    public void postQAGoodError() {
        hideProgress();
        showToast("网络异常");
    }
}
