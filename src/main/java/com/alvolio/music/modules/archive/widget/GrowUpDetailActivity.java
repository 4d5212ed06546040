/*
 * Shows one growth-record detail screen. initData reads the record id and a hideInput flag from
 * the intent bundle and requests the detail. The detail callback fills the sender, tag, text,
 * time, the video thumbnail or image grid, and the like and comment lists. Unless input is hidden,
 * initEvent wires the like row, the comment row, comment items and the send button to the like,
 * add-comment and delete-comment presenters. Their callbacks patch mZoneBean, mSupportList and
 * mCommentList in place, mirror each change into the local database through ZoneDbUtil, and post
 * refresh events. send_type and replayComment carry the reply target from a tap to the send
 * button. A global layout listener lifts the input row by the keyboard height, and a delayed
 * Handler message scrolls the tapped row just above it.
 */
package com.alvolio.music.modules.archive.widget;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.DbUtils;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.ChatEditText;
import com.alvolio.music.common.views.CommentsView;
import com.alvolio.music.common.views.CustomErrorToast;
import com.alvolio.music.common.views.LikesView;
import com.alvolio.music.common.views.MultiImageView;
import com.alvolio.music.event.HideInputEvent;
import com.alvolio.music.modules.archive.baseview.AddCommentView;
import com.alvolio.music.modules.archive.baseview.DelCommentView;
import com.alvolio.music.modules.archive.baseview.GetGrowUpDetailView;
import com.alvolio.music.modules.archive.baseview.SupportArchivesView;
import com.alvolio.music.modules.archive.beans.CommentsBean;
import com.alvolio.music.modules.archive.beans.ZoneBean;
import com.alvolio.music.modules.archive.beans.ZoneSupportBean;
import com.alvolio.music.modules.archive.db.ZoneDbUtil;
import com.alvolio.music.modules.archive.event.RefreshCommentEvent;
import com.alvolio.music.modules.archive.event.RefreshSupportEvent;
import com.alvolio.music.modules.archive.presenter.AddCommentPresenterImpl;
import com.alvolio.music.modules.archive.presenter.DelCommentPresenterImpl;
import com.alvolio.music.modules.archive.presenter.GetGrowUpDetailPresenterImpl;
import com.alvolio.music.modules.archive.presenter.SupportArchivesPresenterImpl;
import com.alvolio.music.modules.archive.vo.AddCommentRequest;
import com.alvolio.music.modules.archive.vo.AddCommentResponse;
import com.alvolio.music.modules.archive.vo.DelCommentRequest;
import com.alvolio.music.modules.archive.vo.DelCommentResponse;
import com.alvolio.music.modules.archive.vo.GetGrowUpDetailRequest;
import com.alvolio.music.modules.archive.vo.GrowUpDetailResponse;
import com.alvolio.music.modules.archive.vo.SupportArchivesRequest;
import com.alvolio.music.modules.archive.vo.SupportArchivesResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长档案详情
 */
public class GrowUpDetailActivity extends StudentBaseActivity implements GetGrowUpDetailView, SupportArchivesView, AddCommentView, DelCommentView {

    /**
     * Local database handle from DBUtil.initIM_DB. ZoneDbUtil uses it to mirror each added or
     * removed like and comment.
     */
    private DbUtils imDb;
    /**
     * Used as the name of the preferences file opened in initData, not as a key. The boolean below
     * is the only key written here.
     */
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_SHOW = "soft_input_show";

    private SharedPreferences sp;
    private InputMethodManager inputMethodManager;

    /**
     * These fields are filled by the ViewBinder by id and set back to null by its unbind. They are
     * only usable between those two calls.
     */
    @Bind(R.id.rel_tool_bar)
    RelativeLayout rel_tool_bar;

    @Bind(R.id.scoll_grow_up)
    ScrollView scoll_grow_up;

    @Bind(R.id.tv_grow_up_sender)
    TextView tv_grow_up_sender;

    @Bind(R.id.tv_grow_up_tag)
    TextView tv_grow_up_tag;

    @Bind(R.id.tv_grow_up_content)
    TextView tv_grow_up_content;

    @Bind(R.id.tv_time)
    TextView tv_time;

    @Bind(R.id.ll_like)
    LinearLayout ll_like;

    @Bind(R.id.image_support)
    ImageView image_support;

    @Bind(R.id.tv_good)
    TextView tv_good;

    @Bind(R.id.ll_comment_num)
    LinearLayout ll_comment_num;

    @Bind(R.id.tv_comment)
    TextView tv_comment;

    /**
     * Declared as a TextView. The detail callback sets its text and a colored background per sub
     * type.
     */
    @Bind(R.id.img_grow_up_type)
    TextView img_grow_up_type;

    @Bind(R.id.multiImageView)
    MultiImageView multiImageView;

    @Bind(R.id.image_jiantou)
    ImageView image_jiantou;

    @Bind(R.id.ll_comment)
    LinearLayout ll_comment;

    @Bind(R.id.likeImageView)
    LikesView likeImageView;

    @Bind(R.id.line1)
    View line1;

    @Bind(R.id.commentImageView)
    CommentsView commentImageView;

    @Bind(R.id.al_main)
    AppBarLayout al_main;

    @Bind(R.id.et_content)
    ChatEditText et_content;

    @Bind(R.id.ib_send)
    ImageView ib_send;

    @Bind(R.id.ll_input)
    LinearLayout ll_input;

    @Bind(R.id.fl_video)
    FrameLayout fl_video;

    @Bind(R.id.image_video)
    ImageView image_video;

    @Bind(R.id.iv_unapprove)
    ImageView iv_unapprove;

    /**
     * Each presenter is paired with a request object that is created once in initPresenter. The
     * request's fields are overwritten and the same object is sent again on each action.
     */
    private GetGrowUpDetailPresenterImpl mPresenter;
    private GetGrowUpDetailRequest mRequest;

    private SupportArchivesPresenterImpl supportArchivesPresenter;
    private SupportArchivesRequest supportRequest;

    private AddCommentPresenterImpl addCommentPresenter;
    private AddCommentRequest addCommentRequest;

    private DelCommentPresenterImpl delCommentPresenter;
    private DelCommentRequest delCommentRequest;

    /**
     * 成长档案id
     */
    private int evaluation_id;

    private ZoneBean mZoneBean;
    /**
     * Only set in the image branch of the detail callback. It stays null for video records, so
     * image taps are ignored then.
     */
    private List<String> mImageList;

    /**
     * Both lists are set by the detail callback to the response's list, or to a new empty list.
     * The like and comment callbacks then add and remove entries in place, and showOrHideLayout
     * reads their sizes.
     */
    private List<ZoneSupportBean> mSupportList;
    private List<CommentsBean> mCommentList;
    /**
     * Id of the comment whose delete request is in flight. delCommentCallBack matches it by string
     * equality to find the entry to remove.
     */
    private String delCommentId;

    /**
     * Loaded from preferences in initData. showSoftInput sets it to true and persists it.
     */
    private boolean inputMethodIsShowed;

    /**
     * 是否需要隐藏输入框
     */
    private boolean hideInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mToolbar comes from the base activity. It is told not to pad itself for the system bars
        // once the base onCreate has set it up.
        mToolbar.setFitsSystemWindows(false);
    }

    /**
     * hideInput is read here, so initData must already have run for read-only mode to leave these
     * listeners unwired.
     */
    @Override
    protected void initEvent() {
        // Any drag on the scroll view hides the keyboard and resets the input. Returning false
        // leaves the touch to the ScrollView, so scrolling still works.
        scoll_grow_up.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        hideInputLayout();
                        break;
                }
                return false;
            }
        });
        // In read-only mode none of the like, comment, image or send handlers are attached, so
        // those rows stay inert.
        if (!hideInput) {
            ll_comment_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // send_type 2 marks a plain comment. The row's screen Y is passed so the
                    // delayed scroll can bring it just above the input row.
                    send_type = 2;
                    int[] comment_location = new int[2];
                    ll_comment_num.getLocationOnScreen(comment_location);
                    commentClick(comment_location[1]);
                    // The box is emptied and given the reply hint. clearInput later restores the
                    // default hint.
                    et_content.setText("");
                    et_content.setHint("回复：");
                }
            });
            ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mZoneBean is null until the detail call succeeds, so a tap before then
                    // does nothing.
                    if (mZoneBean == null) {
                        return;
                    }
                    showProgress(getString(R.string.wait_moment));
                    supportRequest.evaluation_id = evaluation_id;
                    // The request state toggles against the current flag: 1 to like, 2 to unlike.
                    if (mZoneBean.getIs_support() == 1) {
                        // 取消点赞
                        supportRequest.state = 2;
                    } else {
                        // 点赞
                        supportRequest.state = 1;
                    }
                    supportArchivesPresenter.supportArchives(supportRequest);
                }
            });
            // Opens the full-screen preview at the tapped index, but only when an image list
            // exists and is not empty.
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (mImageList != null && mImageList.size() > 0) {
                        gotoPop(mImageList, position);
                    }
                }
            });

            commentImageView.setOnItemClickListener(new CommentsView.onItemClickListener() {
                @Override
                public void onItemClick(int position, CommentsBean bean, TextView view) {
                    // Taps on the user's own comment do nothing. Only comments by someone else
                    // start a reply, compared by m_student_id against the login uid.
                    if (!bean.getM_student_id().equals(getLoginInfo().uid)) {
                        // send_type 3 marks a reply. replayComment keeps the tapped comment so
                        // that the send button can fill to_id and the add callback can fill the
                        // reply fields.
                        send_type = 3;
                        int[] comment_location = new int[2];
                        view.getLocationOnScreen(comment_location);
                        replayComment = bean;
                        commentClick(comment_location[1]);
                        et_content.setText("");
                        et_content.setHint("回复" + bean.getUser_name() + "：");
                    }
                }

                @Override
                public void onItemDelClick(CommentsBean bean) {
                    // The input is reset before deleting, and the id is kept for the callback.
                    // Both ids are parsed from strings to ints for the request.
                    hideInputLayout();
                    delCommentId = bean.getId();
                    showProgress(getString(R.string.wait_moment));
                    delCommentRequest.comment_id = StringUtils.parseInt(bean.getId());
                    delCommentRequest.evaluation_id = StringUtils.parseInt(bean.getEvaluation_id());
                    delCommentPresenter.delComment(delCommentRequest);
                }

                @Override
                public void onNameClick(CommentsBean bean, int type) {

                }
            });
            // Sending happens on ACTION_DOWN, not on a click. Returning true consumes every touch
            // event. Empty text only shows a toast. No progress dialog is shown here, and the add
            // callback does not hide one.
            ib_send.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            String content = et_content.getText().toString();
                            if (StringUtils.isEmpty(content)) {
                                CustomErrorToast.getToast(GrowUpDetailActivity.this, "请输入内容").show();
                                break;
                            }
                            addCommentRequest.content = content;
                            addCommentRequest.evaluation_id = evaluation_id;
                            addCommentRequest.type = send_type;
                            // to_id is only written for replies (send_type 3), using the id of the
                            // comment being answered.
                            if (send_type == 3) {
                                addCommentRequest.to_id = StringUtils.parseInt(replayComment.getId());
                            }
                            addCommentPresenter.addComment(addCommentRequest);
                            break;
                    }
                    return true;
                }
            });

        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_grow_up_detail);
    }

    @Override
    public void initPresenter() {
        mRequest = new GetGrowUpDetailRequest();
        mPresenter = new GetGrowUpDetailPresenterImpl(this);

        supportArchivesPresenter = new SupportArchivesPresenterImpl(this);
        supportRequest = new SupportArchivesRequest();

        addCommentPresenter = new AddCommentPresenterImpl(this);
        addCommentRequest = new AddCommentRequest();

        delCommentPresenter = new DelCommentPresenterImpl(this);
        delCommentRequest = new DelCommentRequest();
    }


    /**
     * Otto handler: posting a HideInputEvent hides the keyboard and resets the input, just like a
     * drag on the scroll view.
     */
    @Subscribe
    public void subscribeHideInputEvent(HideInputEvent event) {
        hideInputLayout();
    }

    /**
     * Hides the keyboard and then empties the box, restores the hint and resets send_type to 2.
     */
    private void hideInputLayout() {
        hideSoftInput();
        clearInput();
    }

    /**
     * The intent must carry a Bundle extra named "bundle", which the code dereferences directly. A
     * missing "id" reads as 0, and a missing "hideInput" reads as false.
     */
    @Override
    protected void initData() {
        super.initData();
        imDb = DBUtil.initIM_DB(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        evaluation_id = bundle.getInt("id");
        hideInput = bundle.getBoolean("hideInput", false);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Mode 0 is private mode. The file stores only whether the keyboard has been shown.
        sp = getSharedPreferences(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, 0);
        inputMethodIsShowed = sp.getBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, false);
        // The progress dialog stays up until getGrowUpDetailCallBack hides it.
        showProgress(getString(R.string.waiting_moment));
        mRequest.evaluation_id = evaluation_id;
        mPresenter.getGorwUpDetail(mRequest);
    }

    @Override
    protected void initView() {
        super.initView();
        // Read-only mode removes the input row. Otherwise the keyboard-tracking layout listener is
        // installed.
        if (hideInput) {
            ll_input.setVisibility(View.GONE);
        } else {
            et_content.setHint("说点什么吧");
            resetInputLocation();
        }
    }

    /**
     * 评论按钮被点击
     *
     * @param locationY 按钮的Y坐标
     */
    private void commentClick(int locationY) {
        // The keyboard is asked for first. The scroll is posted 300 ms later so that the keyboard
        // and the layout listener have already moved the input row before its position is read.
        showSoftInput();
        Message message = new Message();
        message.what = Scroll_List_By_Commit;
        message.obj = locationY;
        viewHandle.sendMessageDelayed(message, 300);

    }

    /**
     * Both branches scroll by -(inputTop - y - gap) and differ only in the gap (17 or 25 dp).
     * Example: input top at 1200 px, tapped row at 1500, gap 50 px gives -(1200-1500-50) = 350.
     * The content moves up 350 px, and the row ends at 1150, 50 px above the input.
     */
    Handler viewHandle = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == Scroll_List) {
                int y = (Integer) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                scoll_grow_up.smoothScrollBy(0, -(ll_input_location[1] - y - DisplayUtil.dp2px(GrowUpDetailActivity.this, 17)));
            } else if (msg.what == Scroll_List_By_Commit) {
                int y = (Integer) msg.obj;
                int[] ll_input_location = new int[2];
                ll_input.getLocationOnScreen(ll_input_location);
                scoll_grow_up.smoothScrollBy(0, -(ll_input_location[1] - y - DisplayUtil.dp2px(GrowUpDetailActivity.this, 25)));
            }
        }

        ;
    };

    /**
     * Message codes that the handler compares against msg.what. Only Scroll_List_By_Commit is sent
     * by commentClick.
     */
    private int Scroll_List = 1;
    private int Scroll_List_By_Commit = 2;

    /**
     * Holds the last negative height difference, seen when the visible frame reaches below the
     * reported screen height. That amount is added back to the margin when the keyboard is up.
     */
    int lastHeigh = 0;

    /**
     * On each layout pass, the input row's bottom margin is set to the screen height minus the
     * visible bottom, corrected by lastHeigh. Example: screen 1920 with visible bottom 2000 gives
     * -80, so lastHeigh is -80 and the margin is 0. Later, with the keyboard up and a visible
     * bottom of 1200, the difference is 720 and the margin is 720 - (-80) = 800.
     */
    private void resetInputLocation() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = DisplayUtil.getHeightInPx(GrowUpDetailActivity.this);
                int heightDifference = screenHeight - rect.bottom;
                // The cast requires ll_input to sit directly inside a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_input.getLayoutParams();
                int oldMargin = layoutParams.bottomMargin;
                if (heightDifference < 0) {
                    lastHeigh = heightDifference;
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, heightDifference - lastHeigh);
                }
                // only a changed margin needs a new layout pass (else every pass asks for another)
                if (layoutParams.bottomMargin != oldMargin) {
                    ll_input.requestLayout();
                }
            }
        });
    }

    private void showSoftInput() {
        // Focus is taken first. Showing the keyboard is posted to run after the focus change, and
        // the shown flag is then persisted with an asynchronous apply.
        et_content.requestFocus();
        et_content.post(new Runnable() {
            @Override
            public void run() {
                //显示输入法
                inputMethodManager.showSoftInput(et_content, 0);
                inputMethodIsShowed = true;
                sp.edit().putBoolean(SHARE_PREFERENCE_SOFT_INPUT_SHOW, true).apply();
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // Only hides the keyboard; the text and send_type are left as they are.
        inputMethodManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
    }

    /**
     * send_type defaults to 2, a plain comment. type (4) is passed as the first argument of every
     * refresh event sent here.
     */
    int send_type = 2;
    private CommentsBean replayComment;
    private int type = 4;
    @Override
    public void getGrowUpDetailCallBack(GrowUpDetailResponse response) {
        hideProgress();
        if (response.code == 0) {
            mZoneBean = response.data;
            tv_grow_up_sender.setText(response.data.getUser_name());
            // The tag is a category prefix followed by a sub-type label. For example, type "1"
            // with sub_type "2" gives the first prefix followed by the second label. Codes other
            // than "1" and "2" add nothing, so the tag can be empty.
            StringBuffer zone_type = new StringBuffer();
            if (!StringUtils.isEmpty(response.data.getType())) {
                if (response.data.getType().equals("1")) {
                    zone_type.append("艺术欣赏-");
                } else if (response.data.getType().equals("2")) {
                    zone_type.append("艺术特长-");
                }
            }
            if (!StringUtils.isEmpty(response.data.getSub_type())) {
                if (response.data.getSub_type().equals("1")) {
                    img_grow_up_type.setText("音乐");
                    img_grow_up_type.setBackgroundResource(R.drawable.test_round_music_blue);
                    zone_type.append("音乐");
                } else if (response.data.getSub_type().equals("2")) {
                    img_grow_up_type.setText("美术");
                    img_grow_up_type.setBackgroundResource(R.drawable.test_round_art_orange);
                    zone_type.append("美术");
                }
            }
            tv_grow_up_tag.setText(zone_type.toString());
            if (StringUtils.isEmpty(response.data.getContents())) {
                tv_grow_up_content.setVisibility(View.GONE);
            } else {
                tv_grow_up_content.setVisibility(View.VISIBLE);
                tv_grow_up_content.setText(response.data.getContents());
            }
            if (!StringUtils.isEmpty(response.data.getCreate_time())) {
                // create_time is in seconds and is scaled to milliseconds before formatting, so
                // "1700000000" becomes 1700000000000.
                tv_time.setText(CommonUtils.parseDateTime6(StringUtils.parseLong(response.data.getCreate_time()) * 1000));
            }
            // The video branch is taken only when the video URL ends in ".mp4", ignoring case.
            // Otherwise the image grid is used if img is not empty. The video branch expects img
            // to be set, because it splits img without checking it.
            fl_video.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(response.data.getVideo()) && response.data.getVideo().toLowerCase().endsWith(".mp4")) {
                fl_video.setVisibility(View.VISIBLE);
                String[] imgs = response.data.getImg().split(",");
                List<String> imageList = new ArrayList<>();
                for (String img : imgs) {
                    imageList.add(img);
                }
                // The thumbnail is the first comma-separated img entry with "_400x800.jpg"
                // appended, so "a/b,c/d" gives "a/b_400x800.jpg".
                String url = imageList.get(0) + "_400x800.jpg";
                Glide.with(this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.image_loading_new).error(R.mipmap.image_load_failure_new).into(image_video);
                // State "3" shows the unapproved badge and disables the thumbnail. A disabled view
                // does not deliver clicks, so the video cannot be opened.
                if (mZoneBean.getState().equals("3")) {
                    iv_unapprove.setVisibility(View.VISIBLE);
                    image_video.setEnabled(false);
                } else {
                    iv_unapprove.setVisibility(View.GONE);
                    image_video.setEnabled(true);
                }
                image_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GrowUpDetailActivity.this, VideoActivity.class);
                        // Passes the whole comma-separated img string and the video URL as they
                        // came from the record.
                        intent.putExtra("image_url", mZoneBean.getImg());
                        intent.putExtra("video_url", mZoneBean.getVideo());
                        startActivity(intent);
                    }
                });
            } else if (!StringUtils.isEmpty(response.data.getImg())) {
                String[] imgs = response.data.getImg().split(",");
                List<String> imageList = new ArrayList<>();
                for (String img : imgs) {
                    imageList.add(img);
                }
                mImageList = imageList;
                // Stays null when no indexes are given. Otherwise it holds the unapproved indexes
                // as strings, in the order they were given.
                List<String> unapproveList = null;
                if (!StringUtils.isEmpty(response.data.getUnapprove_index())) {
                    String[] indexs = response.data.getUnapprove_index().split(",");
                    // 有未通过的图片
                    unapproveList = new ArrayList<>();
                    for (String index : indexs) {
                        unapproveList.add(index);
                    }
                }
                multiImageView.setList(imageList, unapproveList);
                multiImageView.setVisibility(View.VISIBLE);
            }
            // All like and comment parts are hidden first and then shown again per list. The
            // divider line1 appears only when both lists are non-empty.
            ll_comment.setVisibility(View.GONE);
            image_jiantou.setVisibility(View.GONE);
            likeImageView.setVisibility(View.GONE);
            commentImageView.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);

            if (response.data.getComment() != null && response.data.getComment().size() > 0 && response.data.getSupport() != null && response.data.getSupport().size() > 0) {
                line1.setVisibility(View.VISIBLE);
            } else {
                line1.setVisibility(View.GONE);
            }

            // An is_support of 0 shows the unliked icon, and any other value shows the liked icon.
            // The like-row tap unlikes only when the value is 1.
            if (mZoneBean.getIs_support() == 0) {
                image_support.setBackgroundResource(R.mipmap.image_un_like);
            } else {
                image_support.setBackgroundResource(R.mipmap.image_is_like);
            }
            tv_good.setText("");
            if (response.data.getSupport() != null && response.data.getSupport().size() > 0) {
                mSupportList = response.data.getSupport();
                ll_comment.setVisibility(View.VISIBLE);
                image_jiantou.setVisibility(View.VISIBLE);
                likeImageView.setVisibility(View.VISIBLE);
                likeImageView.setList(mSupportList);
                tv_good.setText(mSupportList.size() + "");
            } else {
                // Empty lists are used instead of null so that the like and comment callbacks can
                // append to them.
                mSupportList = new ArrayList<>();
            }

            // Taps on individual likers are given an empty handler, so they do nothing.
            likeImageView.setListener(new LikesView.onItemClickListener() {
                @Override
                public void onItemClick(int position, ZoneSupportBean bean) {

                }
            });
            likeImageView.notifyDataSetChanged();
            tv_comment.setText("");
            if (response.data.getComment() != null && response.data.getComment().size() > 0) {
                mCommentList = response.data.getComment();
                ll_comment.setVisibility(View.VISIBLE);
                image_jiantou.setVisibility(View.VISIBLE);
                commentImageView.setVisibility(View.VISIBLE);
                commentImageView.setList(mCommentList);
                tv_comment.setText(mCommentList.size() + "");
            } else {
                mCommentList = new ArrayList<>();
            }
            commentImageView.notifyDataSetChanged();
        }
    }

    /**
     * The list is copied into an ArrayList because the bundle only accepts that type. The preview
     * screen reads it under "sheetList", with the start index under "position", inside the
     * "bundle" extra.
     */
    private void gotoPop(List<String> imgList, int position) {
        Intent intent = new Intent(this, ExamPreviewPopActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("sheetList", new ArrayList<String>(imgList));
        bundle.putInt("position", position);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void getGrowUpDetailCallBackError() {

    }

    @Override
    public void delCommentCallBack(DelCommentResponse response) {
        hideProgress();
        if (response != null) {
            if (response.code == 0) {
                // The removal happens inside a for-each loop, so the break right after it is what
                // prevents the next iteration from throwing ConcurrentModificationException.
                for (CommentsBean commentsBean : mCommentList) {
                    if (commentsBean.getId().equals(delCommentId)) {
                        mCommentList.remove(commentsBean);
                        ZoneDbUtil.delCommentBean(commentsBean, imDb);
                        sendEvent(new RefreshCommentEvent(type, 2, mZoneBean.getId(), commentsBean));
                        break;
                    }
                }
                // The list is handed back to the view, and the count and visibility are then
                // refreshed, whether or not a match was found.
                commentImageView.setList(mCommentList);
                commentImageView.notifyDataSetChanged();
                if (mCommentList != null && mCommentList.size() > 0) {
                    tv_comment.setText(mCommentList.size() + "");
                } else {
                    tv_comment.setText("");
                }
                showOrHideLayout();
            } else {
                showErrorToast(response.msg);
            }
        }
    }

    @Override
    public void delCommentCallBackError() {

    }

    @Override
    public void addCommentCallBack(AddCommentResponse response) {
        if (response != null) {
            if (response.code == 0) {
                CommentsBean commentBean = new CommentsBean();
                commentBean.setId(response.getData().getId() + "");
                commentBean.setEvaluation_id(String.valueOf(evaluation_id));
                commentBean.setM_student_id(mLoginInfo.uid + "");
                // The text and type are taken from the request that was sent, so clearing the
                // input box before this does not change them.
                commentBean.setContext(addCommentRequest.content);
                commentBean.setType(addCommentRequest.type + "");
                commentBean.setUser_name(mLoginInfo.name);
                // This checks the type stored in the request, not send_type, because
                // hideInputLayout below resets send_type. replayComment still holds the comment
                // being answered.
                if (addCommentRequest.type == 3) {
                    commentBean.setTo_user_name(replayComment.getUser_name());
                    commentBean.setTo_id(replayComment.getId());
                    commentBean.setTo_m_student_id(replayComment.getM_student_id());
                }
                // New comments are appended at the end of the list, so they show last.
                mCommentList.add(commentBean);
                hideInputLayout();
                commentImageView.setList(mCommentList);
                commentImageView.notifyDataSetChanged();
                if (mCommentList != null && mCommentList.size() > 0) {
                    tv_comment.setText(mCommentList.size() + "");
                } else {
                    tv_comment.setText("");
                }
                showOrHideLayout();
                clearInput();
                // The local database is updated after the view. The event uses 1 for an added
                // comment, while the delete callback uses 2.
                ZoneDbUtil.addCommentBean(commentBean, imDb);
                sendEvent(new RefreshCommentEvent(type, 1, mZoneBean.getId(), commentBean));
            } else {
                showErrorToast(response.msg);
            }
        }
    }

    @Override
    public void addCommentCallBackError() {

    }

    @Override
    public void supportArchivesCallBack(SupportArchivesResponse response) {
        hideProgress();
        if (response != null) {
            if (response.code == 0) {
                if (mZoneBean.getIs_support() == 0) {
                    // 表示之前没有赞，需要赞
                    mZoneBean.setIs_support(1);
                    ZoneSupportBean zoneSupportBean = new ZoneSupportBean();
                    zoneSupportBean.setM_student_id(mLoginInfo.uid + "");
                    zoneSupportBean.setUser_name(mLoginInfo.name);
                    // The creation time is stored in whole seconds, so 1700000000123 ms becomes
                    // "1700000000".
                    zoneSupportBean.setCreate_time((System.currentTimeMillis() / 1000) + "");
                    zoneSupportBean.setEvaluation_id(String.valueOf(evaluation_id));
                    zoneSupportBean.setId(response.getData().getId() + "");
                    mSupportList.add(zoneSupportBean);
                    likeImageView.setList(mSupportList);
                    ZoneDbUtil.addSupportBean(mZoneBean, zoneSupportBean, imDb, StringUtils.parseInt(mLoginInfo.uid));
                    sendEvent(new RefreshSupportEvent(type, 1, mZoneBean.getId(), zoneSupportBean));
                } else {
                    // 表示取消赞
                    mZoneBean.setIs_support(0);
                    // This loop removes an entry and then breaks, which avoids a
                    // ConcurrentModificationException from the for-each.
                    for (ZoneSupportBean zoneSupportBean : mSupportList) {
                        if (zoneSupportBean.getM_student_id().equals(mLoginInfo.uid)) {
                            mSupportList.remove(zoneSupportBean);
                            ZoneDbUtil.delSupportBean(mZoneBean, zoneSupportBean, imDb, StringUtils.parseInt(mLoginInfo.uid));
                            sendEvent(new RefreshSupportEvent(type, 2, mZoneBean.getId(), zoneSupportBean));
                            break;
                        }
                    }
                }
                // The icon and the count are recomputed from the updated flag and list, so the
                // screen follows the local state.
                if (mZoneBean.getIs_support() == 0) {
                    image_support.setBackgroundResource(R.mipmap.image_un_like);
                } else {
                    image_support.setBackgroundResource(R.mipmap.image_is_like);
                }
                if (mSupportList != null && mSupportList.size() > 0) {
                    tv_good.setText(mSupportList.size() + "");
                } else {
                    tv_good.setText("");
                }
                likeImageView.notifyDataSetChanged();
                showOrHideLayout();
            } else {
                showErrorToast(response.msg);
            }
        }
    }

    @Override
    public void supportArchivesCallBackError() {

    }

    /**
     * 清空输入框
     */
    private void clearInput() {
        et_content.setText("");
        et_content.setHint("说点什么吧");
        send_type = 2;
    }

    /**
     * 是否显示赞和评论的列表布局
     */
    private void showOrHideLayout() {
        if ((mSupportList != null && mSupportList.size() > 0) || (mCommentList != null && mCommentList.size() > 0)) {
            ll_comment.setVisibility(View.VISIBLE);
            image_jiantou.setVisibility(View.VISIBLE);
        } else {
            ll_comment.setVisibility(View.GONE);
            image_jiantou.setVisibility(View.GONE);
        }
        if (mSupportList != null && mSupportList.size() > 0) {
            likeImageView.setVisibility(View.VISIBLE);
        } else {
            likeImageView.setVisibility(View.GONE);
        }
        if (mCommentList != null && mCommentList.size() > 0) {
            commentImageView.setVisibility(View.VISIBLE);
        } else {
            commentImageView.setVisibility(View.GONE);
        }
        if (mSupportList != null && mSupportList.size() > 0 && mCommentList != null && mCommentList.size() > 0) {
            line1.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.GONE);
        }
    }

}
