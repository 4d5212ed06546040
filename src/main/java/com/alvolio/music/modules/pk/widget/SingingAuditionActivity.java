/*
 * Shows one singing record: a header with an audio player, a like toggle and a comment count, a
 * paged list of answers with nested replies, and an input bar with an emoji panel.
 * GetQADetailPersenter's results fill the header and answersBeanList, and the adapter is rebuilt
 * from that list after every local change. SEND_TYPE, position and commentBean are set by bar
 * clicks and Otto events, and they pick which request the send button posts. initPresenter must
 * run before initData, and initData before initView and initEvent, because each uses objects the
 * one before creates. Confirming the power dialog requests a sing start and then opens
 * TestingActivity.
 */
package com.alvolio.music.modules.pk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaPlayer;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.constants.SendType;
import com.alvolio.music.common.views.ChatEditText;
import com.alvolio.music.common.views.DialogFragmentWithPowerConfirm;
import com.alvolio.music.common.views.TimeButton;
import com.alvolio.music.event.AddGoodEvent;
import com.alvolio.music.event.CommitSpecificPersonEvent;
import com.alvolio.music.event.ParentCommentEvent;
import com.alvolio.music.event.QAPostCommitEvent;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.im.adapter.FaceAdapter;
import com.alvolio.music.modules.im.beans.FaceBean;
import com.alvolio.music.modules.pk.adapter.QuestionDetailAdapter;
import com.alvolio.music.modules.pk.bean.QADetailFromServeBean;
import com.alvolio.music.modules.pk.presenter.GetQADetailPersenter;
import com.alvolio.music.modules.pk.presenter.GetQaAnswerPersenter;
import com.alvolio.music.modules.pk.presenter.PostQACommitPersenter;
import com.alvolio.music.modules.pk.presenter.PostQAGoodPersenter;
import com.alvolio.music.modules.pk.presenter.PostQAReplayCommitPersenter;
import com.alvolio.music.modules.pk.presenter.PostQaAnswerPersenter;
import com.alvolio.music.modules.pk.presenter.StartSingPresentImp;
import com.alvolio.music.modules.pk.view.IGetQAAnswerView;
import com.alvolio.music.modules.pk.view.IGetQADetailView;
import com.alvolio.music.modules.pk.view.IPostQACommitView;
import com.alvolio.music.modules.pk.view.IPostQAGoodView;
import com.alvolio.music.modules.pk.view.IPostQAReplayCommitView;
import com.alvolio.music.modules.pk.view.IPostQaAnswerView;
import com.alvolio.music.modules.pk.view.StartSongView;
import com.alvolio.music.modules.pk.vo.StartSingRequest;
import com.alvolio.music.modules.pk.vo.StartSongResponse;
import com.alvolio.music.modules.pk.vo.request.GetQADetailRequest;
import com.alvolio.music.modules.pk.vo.request.GetQaAnswerRequest;
import com.alvolio.music.modules.pk.vo.request.PostQaAnswerRequest;
import com.alvolio.music.modules.pk.vo.request.PostQaCommitRequest;
import com.alvolio.music.modules.pk.vo.request.PostQaGoodRequest;
import com.alvolio.music.modules.pk.vo.request.PostQaReplayCommitRequest;
import com.alvolio.music.modules.pk.vo.response.GetQADetailResponse;
import com.alvolio.music.modules.pk.vo.response.PostQaSupportCallBack;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the two MediaPlayer callbacks for the header player, plus one view interface per
 * presenter. Each presenter reports through its callback and error pair below.
 */
public class SingingAuditionActivity extends StudentBaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, StartSongView, IGetQADetailView, IPostQaAnswerView, IGetQAAnswerView, RecyclerArrayAdapter.OnLoadMoreListener, IPostQACommitView, IPostQAGoodView, IPostQAReplayCommitView {
    View view;
    View no_more;
    TextView tv_commit_num;
    ImageView iv_rotate;
    TimeButton tb_time_remaining;
    ImageView ib_replay;
    TextView tv_like_num;
    ImageView iv_like;

    QuestionDetailAdapter adapter;

    GetQADetailRequest request;
    GetQADetailPersenter persenter;
    /**
     * Paging cursor sent as last_id: the id of the last comment received. It is 0 for the first
     * request.
     */
    int last_id;
    /**
     * Read from the launching intent in initData and copied into every post request.
     */
    int record_id;
    int parentId;
    String parentName;//父亲的名字
    String p_name;//自己的名字
    /**
     * Holds the same rows as the adapter. Event positions are used as index position - 1 into this
     * list.
     */
    List<QADetailFromServeBean.AnswersBean> answersBeanList;
    PostQaAnswerRequest postQaAnswerRequest;
    PostQaAnswerPersenter postQaAnswerPersenter;
    /**
     * Last known keyboard state, saved under SHARE_PREFERENCE_SOFT_INPUT_SHOW and restored in
     * initData.
     */
    private boolean inputMethodIsShowed;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.ll_edit)
    LinearLayout ll_edit;
    @Bind(R.id.ll_input)
    LinearLayout ll_input;
    @Bind(R.id.tv_start_sing)
    TextView tv_start_sing;
    @Bind(R.id.rl_emotion)
    RelativeLayout mEmotionLayout;
    @Bind(R.id.recyclerView_face)
    EasyRecyclerView recyclerView_face;
    FaceAdapter faceAdapter;
    @Bind(R.id.et_content)
    ChatEditText et_content;
    @Bind(R.id.fl_face)
    FrameLayout fl_face;
    @Bind(R.id.ib_face)
    ImageView ib_face;
    GetQaAnswerPersenter getQaAnswerPersenter;
    GetQaAnswerRequest getQaAnswerRequest;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    @Bind(R.id.ib_send)
    TextView ib_send;
    PostQaCommitRequest postQaCommitRequest;
    PostQACommitPersenter postQACommitPersenter;
    PostQaGoodRequest postQaGoodRequest;
    PostQAGoodPersenter postQaGoodPersenter;

    PostQaReplayCommitRequest postQaReplayCommitRequest;
    PostQAReplayCommitPersenter postQaReplayCommitPersenter;

    HttpUtils utils;
    HttpHandler httpHandler;
    MediaPlayer mediaPlayer;
    public String USEPOWER = "USEPOWER";

    int qa_id;
    int topic_position;
    /**
     * Reply target from CommitSpecificPersonEvent. Its id becomes the reply's to_id, and its
     * user_name becomes the to_user_name of the local copy.
     */
    QADetailFromServeBean.AnswersBean.CommentsBean commentBean;//储存回复的信息
    int qa_parent_id;
    private SharedPreferences sp;
    /**
     * Type codes for showEmotionLayout. EMOTION shows the face grid and MORE hides it.
     */
    public static final int EMOTION = 4000;
    public static final int MORE = 4001;
    private InputMethodManager inputMethodManager;
    /**
     * Keys into the preferences file. The file itself is also named with the height key's string.
     */
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_SHOW = "soft_input_show";
    boolean commit = false;//评论
    /**
     * Picks which of three requests ib_send builds. It goes back to Send_Answer after a successful
     * reply and whenever the list is dragged.
     */
    private int SEND_TYPE = SendType.Send_Answer;//默认评论
    /**
     * what codes for viewHandle. The two scroll cases differ only in the dp offset they leave
     * above the input bar.
     */
    private int Scroll_List = 1;
    private int Scroll_List_By_Commit = 2;
    private DialogFragmentWithPowerConfirm mUsePowerDialog;
    // 开始唱歌
    private StartSingRequest startSingRequest;
    private StartSingPresentImp startSingPresentImp;
    /**
     * Power cost read from config as a string and parsed with Integer.parseInt after a successful
     * sing start.
     */
    private String powerNeed;

    /**
     * Needs adapter and faceAdapter from initData. setMore registers this activity as the
     * load-more listener, so reaching the list end calls onLoadMore.
     */
    @Override
    protected void initView() {
        super.initView();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        this.recyclerView.setItemAnimator(defaultItemAnimator);
        this.recyclerView.setAdapter(adapter);
        adapter.setMore(R.layout.view_more, this);
        no_more = adapter.setNoMore(R.layout.view_nomore);

        // Seven faces per row.
        recyclerView_face.setLayoutManager(new GridLayoutManager(this, 7));
        DefaultItemAnimator defaultItemAnimator2 = new DefaultItemAnimator();
        recyclerView_face.setItemAnimator(defaultItemAnimator2);
        List<FaceBean> faceBeen = new ArrayList<>();
        // Looks up face_1 to face_71 as mipmap resources by name. getIdentifier returns 0 for a
        // name that doesn't exist.
        for (int i = 0; i < 71; i++) {
            String id = "face_" + (i + 1);
            int resId = getResources().getIdentifier("face_" + (i + 1), "mipmap", getPackageName());
            faceBeen.add(new FaceBean(resId, id));
        }
        // Inserts an entry with resId -1 and id "-1" at index 6, shifting face_7 onward by one, so
        // the list holds 72 entries. Index 6 is the last cell of the first seven-column row.
        faceBeen.add(6, new FaceBean(-1, "-1"));
        faceAdapter.addAll(faceBeen);
        recyclerView_face.setAdapter(faceAdapter);
        // Only shows the empty view and a toast; the detail request was already sent in initData.
        if (!NetUtils.isNetworkConnected(this)) {
            recyclerView.showEmpty();
            showToast("请检查网络");
        }

    }

    /**
     * Does nothing unless the panel is visible. So showSoftInput is only called here when the
     * panel was actually closed.
     */
    private void hideEmotionLayout(boolean showSoftInput) {
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * Requests focus, then opens the keyboard in a post so the focus change is handled first. It
     * records the shown state in memory and in preferences.
     */
    private void showSoftInput() {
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


    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.height = recyclerView.getHeight();
        params.weight = 0.0F;
    }

    private void unlockContentHeightDelayed() {
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
    }

    private boolean isSoftInputShown() {
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * Keyboard height is the root view height minus the bottom of the visible frame. For example,
     * with a root of 1920 and a visible bottom of 1100, the height is 820 before the
     * navigation-bar correction.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        // On API 20 and up, the soft navigation bar is also outside the visible frame and is
        // subtracted so only the keyboard counts. getRealMetrics in the helper needs API 17, which
        // this check covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            softInputHeight -= getSoftButtonsBarHeight();
        }
        if (softInputHeight < 0) {
            Log.w("TAG", "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        // Saves only positive values, so a closed keyboard (0) never overwrites the height that
        // showEmotionLayout falls back to.
        if (softInputHeight > 0) {
            sp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        }
        return softInputHeight;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }

    private void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }

    /**
     * The panel height comes from the live keyboard height, then the saved height, then 250 dp, so
     * the panel takes the space the keyboard used. The keyboard is hidden before the panel is
     * shown.
     */
    private void showEmotionLayout(int type) {
        int softInputHeight = getSupportSoftInputHeight();
        if (softInputHeight <= 0) {
            softInputHeight = sp.getInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, DisplayUtil.dp2px(this, 250));
        }
        hideSoftInput();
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
    protected void initEvent() {
        // The start-sing click only opens the power confirmation. NoDoubleClickListener sits
        // between the click and onNoDoubleClick.
        tv_start_sing.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showUsePowerDialog();

            }
        });

        // Tapping the collapsed bar switches to posting a top-level answer. It swaps the collapsed
        // bar for the input row and opens the keyboard, closing the emoji panel first if it is
        // open.
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SEND_TYPE = SendType.Send_Answer;
                ll_edit.setVisibility(View.GONE);
                ll_input.setVisibility(View.VISIBLE);
                et_content.setHint("评价：");
                hideEmotionLayout(true);
                showSoftInput();
            }
        });

        // Empty input only shows a toast. Otherwise SEND_TYPE chooses the request, and the
        // matching callback clears the input and updates the list.
        ib_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    showToast("请输入内容");
                } else {
                    if (SEND_TYPE == SendType.Send_Answer) {
                        postQaAnswerRequest.content = content;
                        postQaAnswerRequest.record_id = record_id;
                        postQaAnswerPersenter.postQaAnswer(postQaAnswerRequest);
                    } else if (SEND_TYPE == SendType.Send_Commit) {
                        // Kept in mycontent because the callback adds the reply to the list only
                        // after the server answers.
                        mycontent = content;
                        postQaCommitRequest.record_id = record_id;
                        postQaCommitRequest.content = content;
                        postQaCommitRequest.to_id = StringUtils.parseInt(answersBeanList.get(position - 1).getId());
                        postQaCommitRequest.type = 2;
                        postQaCommitRequest.comment_id = StringUtils.parseInt(answersBeanList.get(position - 1).getId());
                        postQACommitPersenter.postQACommit(postQaCommitRequest);
                    } else if (SEND_TYPE == SendType.Send_Replay_Commit) {
                        mycontent = content;
                        postQaReplayCommitRequest.record_id = record_id;
                        postQaReplayCommitRequest.content = content;
                        postQaReplayCommitRequest.to_id = StringUtils.parseInt(commentBean.getId());
                        postQaReplayCommitRequest.comment_id = StringUtils.parseInt(answersBeanList.get(position - 1).getId());
                        postQaReplayCommitRequest.type = 3;
                        postQaReplayCommitPersenter.postQaReplayCommit(postQaReplayCommitRequest);
                    }
                    // Shown for every non-empty send. Each callback and error method hides it.
                    showProgress("请稍等...");
                }
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a synthetic delete-key press, so the field removes text before the cursor
                // as its own key handling does.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                et_content.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
            }
        });
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text field while the emoji panel is open closes the panel and
                // brings the keyboard back. Returning false lets the field still handle the touch,
                // such as placing the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                    ib_face.setImageResource(R.drawable.selector_chat_face);
                    if (!inputMethodIsShowed) {
                        hideEmotionLayout(true);
                    } else {
                        hideEmotionLayout(true);
                    }
                }
                return false;
            }
        });
        faceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // If decoding yields no bitmap, for example for the -1 entry, the click inserts
                // nothing.
                int resId = faceAdapter.getItem(position).index;
                float textsize = et_content.getTextSize();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                if (bitmap == null) {
                    return;
                }
                int rawHeigh = bitmap.getHeight();
                int rawWidth = bitmap.getWidth();
                // Scales the face to a square of text size plus 30 px. For example, with a 42 px
                // text size a 100×100 face becomes 72×72, a scale of 0.72 on both axes.
                int newHeight = (int) textsize + 30;
                int newWidth = (int) textsize + 30;
                float heightScale = (float) newHeight / rawHeigh;
                float widthScale = (float) newWidth / rawWidth;
                Matrix matrix = new Matrix();
                matrix.postScale(widthScale, heightScale);
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                ImageSpan imageSpan = new ImageSpan(SingingAuditionActivity.this, newBitmap);

                // Maps "[face_N]" to its text through BaseApplication.fileName2ZhMap. The
                // ImageSpan covers that whole text, so the field shows the image, while
                // getText().toString() at send time yields the mapped text.
                String face_text = BaseApplication.fileName2ZhMap.get("[" + faceAdapter.getItem(position).id + "]");
                SpannableString spannableString = new SpannableString(face_text);
                spannableString.setSpan(imageSpan, 0, face_text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                Editable editable = et_content.getEditableText();
                // Inserts at the cursor, not at the end.
                int index = et_content.getSelectionStart();
                editable.insert(index, spannableString);
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Any drag on the list returns the screen to answer mode: it closes the panel
                    // and keyboard, clears the draft and brings back the collapsed bar. Returning
                    // false keeps the list scrolling.
                    case MotionEvent.ACTION_MOVE:
                        SEND_TYPE = SendType.Send_Answer;
                        hideEmotionLayout(false);
                        hideSoftInput();
                        showLLEditView();
                        ll_input.setVisibility(View.GONE);
                        et_content.setText("");
                        et_content.setHint("评价：");

                        break;

                }
                return false;
            }
        });
        ib_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles between the emoji panel and the keyboard, and its icon shows
                // which one a tap will open next.
                if (!fl_face.isShown()) {
                    ib_face.setImageResource(R.drawable.selector_chat_inputmethod);
                    // Refills the face list only if the adapter is empty, using the same 72-entry
                    // layout as initView.
                    if (faceAdapter.getCount() == 0) {
                        List<FaceBean> faceBeen = new ArrayList<>();
                        for (int i = 0; i < 71; i++) {
                            String id = "face_" + (i + 1);
                            int resId = getResources().getIdentifier("face_" + (i + 1), "mipmap", getPackageName());
                            faceBeen.add(new FaceBean(resId, id));
                        }
                        faceBeen.add(6, new FaceBean(-1, "-1"));
                        faceAdapter.addAll(faceBeen);
                    }

                    showEmotionLayout(EMOTION);
                } else {
                    ib_face.setImageResource(R.drawable.selector_chat_face);
                    if (!inputMethodIsShowed) {
                        hideEmotionLayout(true);
                    } else {
                        hideEmotionLayout(true);
                    }
                }
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // mToolbar comes from the base class; this line runs after super.onCreate.
         mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Cost of one sing start, read from the app's power config.
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_sing.getPhysical();
        mediaPlayer = new MediaPlayer();
        utils = new HttpUtils();
        parentId = AppContext.getUid();
        p_name = mLoginInfo.name;
        faceAdapter = new FaceAdapter(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // inputMethodIsShowed starts from the saved state, defaulting to false.
        sp = getSharedPreferences(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, Context.MODE_PRIVATE);
        inputMethodIsShowed = sp.getBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, false);

        // Requires the intent to carry a Bundle extra named "bundle" that holds record_id.
        record_id = getIntent().getBundleExtra("bundle").getInt("record_id");
        answersBeanList = new ArrayList<QADetailFromServeBean.AnswersBean>();
        adapter = new QuestionDetailAdapter(this);
        // The header view is built by the adapter, so its fields stay null until onCreateView
        // runs. setView and resetPlayStatu depend on them.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                view = LayoutInflater.from(SingingAuditionActivity.this).inflate(R.layout.head_layout_sing_king, null);
                tv_commit_num = (TextView) view.findViewById(R.id.tv_commit_num);
                iv_rotate = (ImageView) view.findViewById(R.id.iv_rotate);
                tb_time_remaining = (TimeButton) view.findViewById(R.id.tb_time_remaining);
                ib_replay = (ImageView) view.findViewById(R.id.ib_replay);
                tv_like_num = (TextView) view.findViewById(R.id.tv_like_num);
                iv_like = (ImageView) view.findViewById(R.id.iv_like);
                FrameLayout fl_like = (FrameLayout) view.findViewById(R.id.fl_like);
                tb_time_remaining.setTimebefore("剩余");
                tb_time_remaining.setTimeafter("s");
                // Replay hides the button, shows the spinner and then plays the cached file or
                // downloads it.
                ib_replay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ib_replay.setVisibility(View.GONE);
                        iv_rotate.setVisibility(View.VISIBLE);
                        playMusicAndDownLoad();
                    }
                });
                // Sends state 1 to like and state 2 to unlike, based on the loaded is_supported.
                // postQAGoodCallBack reads the same state to update the count.
                fl_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress("请稍等...");
                        postQaGoodRequest.record_id = record_id;
                        if (qaDetailFromServeBean.getQuestion().is_supported == 0) {//未点赞
                            postQaGoodRequest.state = 1;
                        } else {
                            postQaGoodRequest.state = 2;
                        }
                        postQaGoodPersenter.postQAGood(postQaGoodRequest);
                    }
                });
                // Covers the header being created after the details arrived. setView covers the
                // reverse order.
                if (qaDetailFromServeBean != null) {
                    tv_commit_num.setText("评论：" + StringUtils.parseInt(qaDetailFromServeBean.getQuestion().comment_num));
                    tv_like_num.setText("" + StringUtils.parseInt(qaDetailFromServeBean.getQuestion().like_num));
                    if (qaDetailFromServeBean.getQuestion().is_supported == 0) {//未点赞
                        iv_like.setBackgroundResource(R.mipmap.image_p_zone_support);
                    } else {
                        iv_like.setBackgroundResource(R.mipmap.image_p_zone_support_red);
                    }
                }
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // First page request, with last_id still 0. The result arrives in getQADetailCallBack with
        // isLoadMore false.
        request.record_id = record_id;
        request.last_id = last_id;
        persenter.getQADetail(request);
        postQaAnswerPersenter = new PostQaAnswerPersenter(this);
        postQaAnswerRequest = new PostQaAnswerRequest();

        getQaAnswerPersenter = new GetQaAnswerPersenter(this);
        getQaAnswerRequest = new GetQaAnswerRequest();

        postQACommitPersenter = new PostQACommitPersenter(this);
        postQaCommitRequest = new PostQaCommitRequest();

        postQaGoodPersenter = new PostQAGoodPersenter(this);
        postQaGoodRequest = new PostQaGoodRequest();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_qadetail);
    }

    @Override
    public void initPresenter() {
        persenter = new GetQADetailPersenter(this);
        request = new GetQADetailRequest();

        postQaReplayCommitPersenter = new PostQAReplayCommitPersenter(this);
        postQaReplayCommitRequest = new PostQaReplayCommitRequest();

        // startSingRequest gets its sing_id from the first detail response.
        startSingPresentImp = new StartSingPresentImp(this);
        startSingRequest = new StartSingRequest();


    }

    @Override
    public void getQADetailCallBack(GetQADetailResponse response) {
        if (response != null) {
            if (response.code == 0) {
                // With isLoadMore, the response is a further page: new comments are appended, and
                // an empty page stops the load-more footer.
                if (isLoadMore) {
                    QADetailFromServeBean qaDetail = response.data;
                    if (qaDetail != null) {
                        if (qaDetail.getQuestion().comment.size() > 0) {
                            // The cursor moves to the last comment of the page. For example, ids
                            // 30, 29, 28 leave last_id at 28 for the next onLoadMore.
                            last_id = StringUtils.parseInt(qaDetail.getQuestion().comment.get(qaDetail.getQuestion().comment.size() - 1).id);
                            answersBeanList.addAll(qaDetail.getQuestion().comment);
                            adapter.addAll(qaDetail.getQuestion().comment);
                        } else {
                            adapter.stopMore();
                        }
                    }

                } else {
                    // The first load also records the sing_id that a later start-sing request
                    // sends.
                    startSingRequest.sing_id = StringUtils.parseInt(response.data.getQuestion().sing_id);
                    qaDetailFromServeBean = response.data;
                    setView(qaDetailFromServeBean);
                }
            } else {
                // Any non-zero code closes the screen after showing the server message. A null
                // response is ignored.
                showToast(response.msg);
                finish();
            }
        }
    }


    QADetailFromServeBean qaDetailFromServeBean;

    public void setView(QADetailFromServeBean qaDetailFromServeBean) {
        // Until the adapter has inflated the header, view is null and this sizing step is skipped.
        if (view != null) {
            if (view.getLayoutParams() != null) {
                view.getLayoutParams().width = DisplayUtil.getWidthInPx(this);
                view.setVisibility(View.VISIBLE);
            }
        }

        if (qaDetailFromServeBean != null) {
            // Kept as a field so postQaAnswerCallBack can increase it locally without reloading.
            commit_num = StringUtils.parseInt(qaDetailFromServeBean.getQuestion().comment_num);
            tv_commit_num.setText("评论：" + commit_num);
            tv_like_num.setText("" + StringUtils.parseInt(qaDetailFromServeBean.getQuestion().like_num));
            if (qaDetailFromServeBean.getQuestion().is_supported == 0) {//未点赞
                iv_like.setBackgroundResource(R.mipmap.image_p_zone_support);
            } else {
                iv_like.setBackgroundResource(R.mipmap.image_p_zone_support_red);
            }
            answerSize = StringUtils.parseInt(qaDetailFromServeBean.getQuestion().getAnswers_num());
            qa_parent_id = StringUtils.parseInt(qaDetailFromServeBean.getQuestion().getParent_id());
            // Replaces the list and adapter contents with this response's comments and moves the
            // paging cursor to the last one.
            if (qaDetailFromServeBean.getQuestion().comment.size() > 0) {
                last_id = StringUtils.parseInt(qaDetailFromServeBean.getQuestion().comment.get(qaDetailFromServeBean.getQuestion().comment.size() - 1).id);
                answersBeanList.clear();
                answersBeanList.addAll(qaDetailFromServeBean.getQuestion().comment);
                adapter.clear();
                adapter.addAll(answersBeanList);
                if (answersBeanList.size() > 0) {
                    if (commit) {
                        viewHandle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.getmRecycler().smoothScrollBy(0, view.getHeight());
                            }
                        }, 500);
                    }
                }
            } else {
                // With no comments, a single placeholder row flagged new and noData is shown.
                // nodata makes the next posted answer remove it.
                nodata = true;
                QADetailFromServeBean.AnswersBean answersBean = new QADetailFromServeBean.AnswersBean();
                answersBean.setNew(true);
                answersBean.setNoData(true);
                answersBeanList.add(answersBean);
                adapter.addAll(answersBeanList);
                adapter.stopMore();
                // Hides the no-more footer so only the placeholder row shows.
                no_more.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getQADetailError() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // activity_pause stops a finished download from starting playback while the screen is not
        // in front.
        activity_pause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activity_pause = true;
        // Stops and releases the player and resets the header controls. Playing again goes through
        // playMusic's fallback, which creates a new player.
        stopMusic();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player at most once and clears the field, ignoring any exception from a
        // player that is already released.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {

        }
    }


    /**
     * The keyboard is hidden whatever the result. The JSON must hold code and, on success,
     * data.id.
     */
    @Override
    public void postQaAnswerCallBack(String data) {
        hideProgress();
        hideSoftInput();
        try {
            JSONObject j = new JSONObject(data);
            int code = j.getInt("code");
            if (code == 0) {
                showToast("评论成功");
                // The text is read before the field is cleared, because it becomes the content of
                // the local answer.
                String content = et_content.getText().toString();
                et_content.setText("");
                et_content.setHint("评价：");
                commit_num++;
                tv_commit_num.setText("评论：" + commit_num);
                JSONObject jsonObject = j.getJSONObject("data");
                int id = jsonObject.getInt("id");
                answerSize++;
                QADetailFromServeBean.AnswersBean new_Answer = new QADetailFromServeBean.AnswersBean();
                new_Answer.setId("" + id);
                new_Answer.setContext(content);
                new_Answer.user_name = mLoginInfo.name;
                new_Answer.head_img = mLoginInfo.head_img;
                new_Answer.setComments(new ArrayList<QADetailFromServeBean.AnswersBean.CommentsBean>());
                // The time is stored in seconds.
                new_Answer.setCreate_time("" + System.currentTimeMillis() / 1000);
                // The noData placeholder is removed before the real answer is added.
                if (nodata) {
                    nodata = false;
                    answersBeanList.remove(0);
                }
                //当成功后会添加 更新last_id
                if (answersBeanList.size() == 0) {
                    // Only an empty list sets the cursor here. Otherwise the tail item, and so
                    // last_id, stays the same, because the new answer goes in at index 0.
                    last_id = id;
                }
                answersBeanList.add(0, new_Answer);
                adapter.clear();
                adapter.addAll(answersBeanList);
            } else {
                String msg = j.getString("msg");
                showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showLLEditView() {
        ll_edit.setVisibility(View.VISIBLE);
    }

    @Override
    public void postQaAnswerError() {
        hideProgress();
        showToast("网络异常");
    }

    /**
     * Opens a reply to the answer at the event's position. SEND_TYPE and position are assigned
     * before the range check, so they keep the event's values even when the method returns early.
     */
    @Subscribe
    public void subscribeCommentQA(ParentCommentEvent event) {
        SEND_TYPE = SendType.Send_Commit;
        position = event.position;
        if (position <= 0 || position > answersBeanList.size()) {
            return;
        }
        et_content.setHint("回复：" + answersBeanList.get(position - 1).user_name);
        int y = event.y;
        Message message = new Message();
        message.what = Scroll_List_By_Commit;
        message.obj = y;
        // The scroll runs after a 300 ms delay, so ll_input's position is read once the input row
        // is visible and the keyboard is opening.
        viewHandle.sendMessageDelayed(message, 300);
        ll_edit.setVisibility(View.GONE);
        ll_input.setVisibility(View.VISIBLE);
        hideEmotionLayout(true);
        showSoftInput();

    }

    int position;

    @Subscribe
    public void subscribeReplayCommit(CommitSpecificPersonEvent event) {
        position = event.position;
        SEND_TYPE = SendType.Send_Replay_Commit;
        commentBean = event.commentsBean;
        if (position <= 0 || position > answersBeanList.size()) {
            return;
        }
        et_content.setHint("回复：");
        ll_edit.setVisibility(View.GONE);
        ll_input.setVisibility(View.VISIBLE);
        int y = event.y;
        Message message = new Message();
        message.what = Scroll_List;
        message.obj = y;
        viewHandle.sendMessageDelayed(message, 300);
        hideEmotionLayout(true);
        showSoftInput();
    }

    @Subscribe
    public void subscribeUpdateGood(AddGoodEvent event) {
        // This local variable hides the position field, so like events don't change the reply
        // target.
        int position = event.position;
        if (position > 0 && position <= answersBeanList.size()) {
            if (event.support == 1) {//增加赞
                // Counts change locally. For example, sup_num "3" becomes "4" on a like, and "3"
                // becomes "2" on an unlike.
                int good_num = StringUtils.parseInt(answersBeanList.get(position - 1).getSup_num());
                answersBeanList.get(position - 1).setSup_num("" + (good_num + 1));
                answersBeanList.get(position - 1).setSupported(1);
            } else {//去除赞
                int good_num = StringUtils.parseInt(answersBeanList.get(position - 1).getSup_num());
                answersBeanList.get(position - 1).setSup_num("" + (good_num - 1));
                answersBeanList.get(position - 1).setSupported(0);
            }
        }
        adapter.clear();
        adapter.addAll(answersBeanList);
        // Fewer than 6 rows also stops the load-more footer.
        if (answersBeanList.size() < 6) {
            adapter.stopMore();
        }
    }

    @Subscribe
    public void subscribeUpdateCommit(QAPostCommitEvent event) {
        // The event's position goes straight to updateCommitView, which checks only the lower
        // bound.
        updateCommitView(event.position, event.content, event.to_user_name, event.type);
    }


    @Override
    public void getQAAnswerCallBack(GetQADetailResponse response) {
        if (response != null) {
            QADetailFromServeBean qaDetail = response.data;
            if (qaDetail != null) {
                // Appends the page and rebuilds the whole adapter from answersBeanList.
                if (qaDetail.getQuestion().comment.size() > 0) {
                    answersBeanList.addAll(qaDetail.getQuestion().comment);
                    adapter.clear();
                    adapter.addAll(answersBeanList);
                } else {
                    adapter.stopMore();
                }
            }

        }
    }

    @Override
    public void getQAAnswerError() {
        adapter.stopMore();
    }

    @Override
    public void onLoadMore() {
        // isLoadMore sends the response to the paging branch of getQADetailCallBack. last_id is
        // the cursor from the previous page.
        isLoadMore = true;
        request.last_id = last_id;
        persenter.getQADetail(request);
    }

    Handler viewHandle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Scrolls by -(inputTop - y - offset), so the tapped point ends just above the input
            // bar. For example, with inputTop 1200, y 900 and a 17 dp offset of 51 px, it scrolls
            // by -249, moving content down so y lands at 1149.
            if (msg.what == Scroll_List) {
                int y = (int) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                recyclerView.getmRecycler().smoothScrollBy(0, -(ll_input_location[1] - y - DisplayUtil.dp2px(SingingAuditionActivity.this, 17)));
            } else if (msg.what == Scroll_List_By_Commit) {
                int y = (int) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                recyclerView.getmRecycler().smoothScrollBy(0, -(ll_input_location[1] - y - DisplayUtil.dp2px(SingingAuditionActivity.this, 25)));
            }
        }
    };


    /**
     * On success the screen goes back to answer mode before the list is touched. The out-of-range
     * check returns after that reset, so the input is cleared either way.
     */
    @Override
    public void postQACommitCallBack(String data) {
        hideProgress();
        try {
            JSONObject j = new JSONObject(data);
            int code = j.getInt("code");
            if (code == 0) {
                showToast("回复成功");
                SEND_TYPE = SendType.Send_Answer;
                et_content.setText("");
                et_content.setHint("评价：");
                showLLEditView();
                ll_input.setVisibility(View.GONE);
                hideEmotionLayout(false);
                hideSoftInput();
                if (position <= 0 || position > answersBeanList.size()) {
                    return;
                }

                // Adds the reply from mycontent under the answer with an empty to_user_name and
                // type 2.
                updateCommitView(position, mycontent, "", 2);
            } else {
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

    String mycontent;

    /**
     * Builds a local comment with the current user's name and uid and appends it to the answer at
     * position - 1, raising that answer's comment_num by one. A position of 0 or less skips the
     * append but still rebuilds the adapter.
     */
    public void updateCommitView(int position, String content, String to_use_name, int type) {
        QADetailFromServeBean.AnswersBean.CommentsBean commentBean = new QADetailFromServeBean.AnswersBean.CommentsBean();
        commentBean.setContext(content);
        commentBean.setType("" + type);
        commentBean.user_name = mLoginInfo.name;
        commentBean.to_user_name = to_use_name;
        commentBean.m_student_id = mLoginInfo.uid;
        if (position > 0) {
            answersBeanList.get(position - 1).getComments().add(commentBean);
            int commit_num = StringUtils.parseInt(answersBeanList.get(position - 1).getComment_num());
            commit_num++;
            answersBeanList.get(position - 1).setComment_num(String.valueOf(commit_num));
        }
        adapter.clear();
        adapter.addAll(answersBeanList);
    }


    int answerSize = 0;
    boolean nodata = false;
    int commit_num = 0;
    boolean isLoadMore = false;
    boolean activity_pause = true;

    @Override
    public void postQAGoodCallBack(PostQaSupportCallBack data) {
        hideProgress();
        // Only code 500 counts as a failure. Any other code is treated as success and applies the
        // change that postQaGoodRequest.state asked for.
        if (data.code == 500) {
            showToast(data.msg);
        } else {
            // For example, like_num "7" becomes "8" with state 1 and "6" with state 2. The stored
            // bean is updated too, so the next like tap sends the opposite state.
            int like_num = StringUtils.parseInt(qaDetailFromServeBean.getQuestion().like_num);
            if (postQaGoodRequest.state == 1) {//增加赞
                qaDetailFromServeBean.getQuestion().is_supported = 1;
                iv_like.setBackgroundResource(R.mipmap.image_p_zone_support_red);
                like_num++;
                qaDetailFromServeBean.getQuestion().like_num = String.valueOf(like_num);
                tv_like_num.setText(String.valueOf(like_num));
            } else if (postQaGoodRequest.state == 2) {//删除赞
                qaDetailFromServeBean.getQuestion().is_supported = 0;
                iv_like.setBackgroundResource(R.mipmap.image_p_zone_support);
                like_num--;
                qaDetailFromServeBean.getQuestion().like_num = String.valueOf(like_num);
                tv_like_num.setText(String.valueOf(like_num));
            }
        }
    }

    @Override
    public void postQAGoodError() {
        showToast("网络异常");
        hideProgress();
    }


    @Override
    public void postQAReplayCommitCallBack(String data) {
        // hideProgress is called in both code branches.
        try {
            JSONObject j = new JSONObject(data);
            int code = j.getInt("code");
            if (code == 0) {
                showToast("回复成功");
                hideProgress();
                SEND_TYPE = SendType.Send_Answer;
                et_content.setText("");
                et_content.setHint("评价：");
                showLLEditView();
                ll_input.setVisibility(View.GONE);
                hideEmotionLayout(false);
                hideSoftInput();
                if (position <= 0 || position > answersBeanList.size()) {
                    return;
                }
                // Adds the reply as type 3 and uses the replied-to comment's user_name as
                // to_user_name.
                updateCommitView(position, mycontent, commentBean.user_name, 3);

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
        showToast("网络异常");
        hideProgress();
    }

    /**
     * 开始唱歌回调
     *
     * @param response
     */
    @Override
    public void startSongCallBack(StartSongResponse response) {
        if (response.code == 0) {
            // Subtracts the power cost locally only after the server accepts the start.
            AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));
            Bundle bundle = new Bundle();
            bundle.putInt("type", 12);
            PracticeBean practiceBean = new PracticeBean();
            // The audio info is passed to TestingActivity as its string form in
            // PracticeBean.answer, next to sing_id, qid and song name.
            practiceBean.answer = response.getData().getAudio_info().toString();
            bundle.putParcelable("singKingBean", practiceBean);
            bundle.putString("sing_id", String.valueOf(startSingRequest.sing_id));
            bundle.putString("qid", response.getData().getAudio_info().getQid());
            bundle.putString("song_name", qaDetailFromServeBean.getQuestion().sing_name);
            toActivity(TestingActivity.class, bundle);
        } else {
            // A non-zero code only shows the message.
            showErrorToast(response.msg);
        }
    }

    @Override
    public void startSongInfoError() {

    }

    private void playMusicAndDownLoad() {
        String url = qaDetailFromServeBean.getQuestion().audio;
        // The file name is the text after the last separator in the audio URL. For example,
        // ".../songs/a.mp3" is cached as G.APP_MUSIC + "a.mp3".
        String fileName = url.substring(url.lastIndexOf(File.separator) + 1, url.length());
        String path = G.APP_MUSIC + fileName;

        File musicFile = new File(path);
        // A cached file plays right away; otherwise it is downloaded to the same path first.
        if (musicFile.exists()) {
            playMusic(path);
        } else {
            tb_time_remaining.setStaticText("请稍等");
            // The handle is kept in httpHandler. Progress callbacks only pass through to the
            // superclass.
            httpHandler = utils.download(url, path, new RequestCallBack<File>() {

                @Override
                public void onCancelled() {
                    super.onCancelled();
                    Log.d("downLoad", "onCancelled");
                }

                @Override
                public void onStart() {
                    super.onStart();
                    Log.d("downLoad", "onCancelled");
                }

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {

                    // Rebuilds the same path as the outer method from the current audio URL.
                    String url = qaDetailFromServeBean.getQuestion().audio;
                    String fileName = url.substring(url.lastIndexOf(File.separator) + 1, url.length());
                    String path = G.APP_MUSIC;
                    String file_path = path + fileName;
                    // A download that finishes while the screen is paused is kept but not played.
                    if (!activity_pause)
                        playMusic(file_path);

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    //清除掉没有下载成功的音频
                    musicFile.delete();
                    showToast("加载失败");
                    // Puts the header back into its replay state so the user can try again.
                    tb_time_remaining.setStaticText("重新加载");
                    iv_rotate.setVisibility(View.GONE);
                    ib_replay.setVisibility(View.VISIBLE);

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                }
            });

        }

    }

    /**
     * Stops and resets the player, then loads path asynchronously. onPrepared starts playback.
     */
    private void playMusic(String path) {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnPreparedListener(this);
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnPreparedListener(this);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    private void stopMusic() {
        if (mediaPlayer != null) {
            // The header is reset before the player is touched, so the controls return to play
            // even if stop or release throws.
            resetPlayStatu();
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void resetPlayStatu() {
        // Stops the countdown and shows the play text and replay button again. It runs on
        // completion and on stop.
        tb_time_remaining.clearTimer();
        tb_time_remaining.setStaticText("播放");
        iv_rotate.setVisibility(View.GONE);
        ib_replay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        resetPlayStatu();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                // The countdown length comes from the player's duration, and the timer starts
                // right after playback begins.
                tb_time_remaining.setLength(mediaPlayer.getDuration()).initText();
                tb_time_remaining.initTimer();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * 弹窗显示提示
     */
    private void showUsePowerDialog() {
        String message = "每次需消耗" + powerNeed + "个";
        String power = powerNeed;
        setPowerDialog(message, power);
        // USEPOWER is both the dialog's tag and the tag passed when showing it.
        DialogHelp.showSpecifiedFragmentDialog(mUsePowerDialog, fragmentManager, USEPOWER);

    }

    /**
     * 设置弹出对话框的相关信息
     *
     * @param message： 显示消息
     * @param power：   每次消耗的体力
     */
    private void setPowerDialog(String message, final String power) {
        // The dialog is created only once, so its message and cost come from the first call. The
        // OK listener is replaced on every call.
        if (mUsePowerDialog == null) {
            mUsePowerDialog = DialogFragmentWithPowerConfirm.newInstance(message, power);
            mUsePowerDialog.setCancelable(false);
            mUsePowerDialog.setTag(USEPOWER);
        }
        mUsePowerDialog.setOnClickOkListener(new OnClickOkListener() {
            @Override
            public void onCLickOk(String tag) {
                showProgress("请稍等");
                // Sends startSingRequest with the sing_id taken from the first detail response.
                // The answer arrives in startSongCallBack or startSongInfoError.
                startSingPresentImp.startSingInfo(startSingRequest);
            }
        });
    }


}
