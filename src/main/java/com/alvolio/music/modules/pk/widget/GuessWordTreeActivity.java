/*
 * Draws the guess-word level map and routes level taps into play or gold unlocks. Fourteen footer
 * slots are placed on a canvas scaled from a 360 x 640 dp design. Higher levels go into
 * RecyclerView rows of up to 20 slots stacked above the footer, over a background ListView that
 * follows the tree at half speed. Every (lockNum + 1)-th slot is a lock rather than a level, so
 * slot numbers and level numbers differ. initData loads level state and config before initView
 * builds the slots, and updateTree redraws from yellow_star, max_level and student_max_level after
 * a server reply, a finished level or an unlock. Taps reach unlockLevel, which opens either a
 * stamina dialog that leads to an option request and the game screen, or a gold dialog that leads
 * to an unlock request.
 */
package com.alvolio.music.modules.pk.widget;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentUseGold;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.DialogFragmentWithPowerConfirm;
import com.alvolio.music.common.views.DialogFragmentWithTipForPK;
import com.alvolio.music.event.FinishGuessWordEvent;
import com.alvolio.music.event.GuessGameLevelClickEvent;
import com.alvolio.music.event.OverRateEvent;
import com.alvolio.music.event.RefreshGameListEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.pk.adapter.GuessWordRecyclerviewAdapter;
import com.alvolio.music.modules.pk.adapter.GuessWordTreeBGAdapter;
import com.alvolio.music.modules.pk.bean.GuessTreeBean;
import com.alvolio.music.modules.pk.bean.GuessWordBean;
import com.alvolio.music.modules.pk.presenter.GuessWordLevelImp;
import com.alvolio.music.modules.pk.presenter.GuessWordTreePresenterImpl;
import com.alvolio.music.modules.pk.presenter.IGuessWordTreePresenter;
import com.alvolio.music.modules.pk.presenter.UnlockGamePresenterImpl;
import com.alvolio.music.modules.pk.view.GuessWordView;
import com.alvolio.music.modules.pk.view.IPlayWordGameView;
import com.alvolio.music.modules.pk.view.UnlockGameView;
import com.alvolio.music.modules.pk.vo.GetOptionRequest;
import com.alvolio.music.modules.pk.vo.GetOptionResponse;
import com.alvolio.music.modules.pk.vo.request.GetUnlockGameRequest;
import com.alvolio.music.modules.pk.vo.response.GetUnlockGameResponse;
import com.alvolio.music.modules.pk.vo.response.PlayWordGameResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 猜歌名树形UI
 */
public class GuessWordTreeActivity extends StudentBaseActivity implements IPlayWordGameView, OnClickOkListener, OnClickCancleListener, UnlockGameView, GuessWordView, View.OnClickListener {


    @Bind(R.id.listview_guess_tree)
    RecyclerView listview_guess_tree;

    /**
     * Background list behind the tree. updateTree gives it a new adapter on every redraw, and the
     * scroll listener in initEvent moves it half as far as the tree.
     */
    @Bind(R.id.lv_background)
    ListView lv_background;

    @Bind(R.id.fragment_guess_word)
    FrameLayout mFrameLayout;
    @Bind(R.id.image_back)
    ImageView image_back;
    @Bind(R.id.tv_defeat)
    TextView tv_defeat;
    @Bind(R.id.image_tips)
    ImageView tips;
    /**
     * The 14 footer slots in slot order, so index i is slot i + 1. All lock and star styling, tags
     * and renumbering in updateTree address slots through this list.
     */
    List<TextView> textViews;
    /**
     * Level the student is at, taken from student_level and clamped to max_level in initData.
     * updateTree paints slots up to it yellow and compares it with lock indexes to place the
     * unlock glow.
     */
    int yellow_star;
    /**
     * Level used for the unlock checks in unlockLevel and for the redraw after an unlock. Only
     * initData and subscribeFinishGuessWordEvent change it; playWordGameCallback leaves it alone.
     */
    private int mine_level;
    LayoutInflater layoutInflater;
    private int noticeH;
    /**
     * Option request reused for every play; onCLickOk overwrites its sort before each send.
     */
    private GetOptionRequest request;
    /**
     * Level picked for play. It is set before the stamina dialog opens, sent as the option
     * request's sort, and passed to the game screen when the options return.
     */
    private int currentIndex;
    private GuessWordLevelImp guessWordLevelImp;
    private IGuessWordTreePresenter iGuessWordTreePresenter;
    private int screenW;
    List<GuessTreeBean> guessTreeBeanList = new ArrayList<>();
    /**
     * Width and height of the 360 x 640 dp design canvas, in pixels. The footer keeps this aspect
     * ratio at full screen width.
     */
    int rl_guan1_w;
    int rl_guan1_h;
    /**
     * Footer height in pixels: the design height scaled by screen width over design width.
     */
    int abH;
    /**
     * Design width divided by screen width, both in pixels. getX and getY divide by it, so a value
     * below 1 enlarges positions.
     */
    float scale;
    /**
     * Side of each square slot, 50 dp. imageW_H below is half of it, 25 dp, and getX and getY use
     * it to scale a slot's center rather than its corner.
     */
    int imageW;
    int imageW_H;
    LinearLayout headView;
    RelativeLayout foorView;
    /**
     * Row adapter created in initData, so initView can attach it; it holds the header, the rows
     * and the footer.
     */
    GuessWordRecyclerviewAdapter adapter;
    TextView imageView1;
    TextView imageView2;
    TextView imageView3;
    TextView imageView4;
    TextView imageView5;
    TextView imageView6;
    TextView imageView7;
    TextView imageView8;
    TextView imageView9;
    TextView imageView10;
    TextView imageView11;
    TextView imageView12;
    TextView imageView13;
    TextView imageView14;
    /**
     * Footer canvas that holds the 14 slots and the unlock glow.
     */
    RelativeLayout absolute_layout;
    /**
     * Glow drawn over a closed lock in the footer when that lock sits at index yellow_star.
     */
    ImageView image_unlock_guang;
    /**
     * Frame animation taken from the glow image the first time the glow is shown, and started
     * once.
     */
    AnimationDrawable animationUnlockDrawable;
    private DialogFragmentWithConfirm mLevelNeedUnlockDialog;
    private GetUnlockGameRequest mRequest;
    private UnlockGamePresenterImpl mUnlockGamePresenter;
    private DialogFragmentWithPowerConfirm mUsePowerDialog;
    private DialogFragmentUseGold mUserGoldDialog;
    /**
     * Dialog tags. Each dialog passes its tag back to onCLickOk and onClickCancle so they can tell
     * which one answered; onCLickOk acts only on USEPOWER and USEGOLD.
     */
    public static final String USEPOWER = "USEPOWER";
    public static final String USEGOLD = "USEGOLD";
    public static final String UNLOCK = "UNLOCK";
    public static final String TIPS = "TIPS";
    /**
     * Stamina cost of one play, as text from the game config. toGuessGameActivity parses it when
     * deducting.
     */
    private String powerNeed;
    /**
     * Gold cost of one unlock, as text. onCLickOk compares it with the cached balance before any
     * request.
     */
    private String unlockGold;
    /**
     * Levels per lock group, as text parsed at each use. Lock slots fall at slot numbers that are
     * multiples of lockNum + 1.
     */
    private String lockNum;
    private DialogFragmentWithTipForPK mTipsDialog;
    /**
     * Reward lines shown in the tips dialog.
     */
    private List<String> rewardList;
    /**
     * True until the first updateTree, which is the only draw that scrolls the list to its last
     * item.
     */
    private boolean firstIn = true;
    private String current_over_rate;
    /**
     * Beaten-player percentage from the launch bundle; it is used only for the defeat text set in
     * initView.
     */
    private double mRate;
    /**
     * Reward period code from the config. A value of "2" picks the monthly wording in
     * showTipsDialog, and any other value picks the weekly one.
     */
    private String rewardTime = "1";
    /**
     * Highest unlocked level. Taps above it get a toast, and closed locks at or past it draw as
     * locked.
     */
    private int student_max_level;
    /**
     * Total number of levels on the map. It sets how many slots show and how many rows are built.
     */
    private int max_level;
    GuessWordTreeBGAdapter bgAdapter;
    /**
     * Target level chosen in unlockLevel before the gold dialog opens. unlockGameCallback commits
     * it to student_max_level only when the unlock succeeds.
     */
    int temporarily_unlock_level;


    /**
     * Builds the footer with its 14 slots and the header, attaches both to the row adapter, places
     * the slots and draws the first map. It reads layoutInflater, adapter, screenW, abH, scale,
     * imageW and mRate, all set in initData, so initData must already have run.
     */
    @Override
    protected void initView() {
        super.initView();
        // Header and footer are inflated without a parent and handed to the adapter after it is
        // attached. updateTree hands them over again after each row update.
        foorView = (RelativeLayout) layoutInflater.inflate(R.layout.frame_layout_guess_tree, null);
        headView = (LinearLayout) layoutInflater.inflate(R.layout.headview_guessword_tree, null);
        absolute_layout = (RelativeLayout) foorView.findViewById(R.id.absolute_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listview_guess_tree.setLayoutManager(linearLayoutManager);
        listview_guess_tree.setAdapter(adapter);
        setHeaderView();
        setFooterView();

        // Slots are added in slot order, which the index maths in updateTree relies on. initEvent
        // later loops over this list to attach click listeners.
        textViews = new ArrayList<>();

        image_unlock_guang = (ImageView) foorView.findViewById(R.id.image_unlock_guang);
        imageView1 = (TextView) foorView.findViewById(R.id.imageView1);
        // Each initial tag is the slot number. updateTree later retags lock slots as "已解锁" or
        // "-n" (n being the levels before the lock) and renumbers the others, and onClick parses
        // these tags.
        imageView1.setTag("1");
        textViews.add(imageView1);
        imageView2 = (TextView) foorView.findViewById(R.id.imageView2);
        imageView2.setTag("2");
        textViews.add(imageView2);
        imageView3 = (TextView) foorView.findViewById(R.id.imageView3);
        imageView3.setTag("3");
        textViews.add(imageView3);
        imageView4 = (TextView) foorView.findViewById(R.id.imageView4);
        imageView4.setTag("4");
        textViews.add(imageView4);
        imageView5 = (TextView) foorView.findViewById(R.id.imageView5);
        imageView5.setTag("5");
        textViews.add(imageView5);
        imageView6 = (TextView) foorView.findViewById(R.id.imageView6);
        imageView6.setTag("6");
        textViews.add(imageView6);
        imageView7 = (TextView) foorView.findViewById(R.id.imageView7);
        imageView7.setTag("7");
        textViews.add(imageView7);
        imageView8 = (TextView) foorView.findViewById(R.id.imageView8);
        imageView8.setTag("8");
        textViews.add(imageView8);
        imageView9 = (TextView) foorView.findViewById(R.id.imageView9);
        imageView9.setTag("9");
        textViews.add(imageView9);
        imageView10 = (TextView) foorView.findViewById(R.id.imageView10);
        imageView10.setTag("10");
        textViews.add(imageView10);
        imageView11 = (TextView) foorView.findViewById(R.id.imageView11);
        imageView11.setTag("11");
        textViews.add(imageView11);
        imageView12 = (TextView) foorView.findViewById(R.id.imageView12);
        imageView12.setTag("12");
        textViews.add(imageView12);
        imageView13 = (TextView) foorView.findViewById(R.id.imageView13);
        imageView13.setTag("13");
        textViews.add(imageView13);
        imageView14 = (TextView) foorView.findViewById(R.id.imageView14);
        imageView14.setTag("14");
        textViews.add(imageView14);
        // Placement needs every slot and absolute_layout found above. The defeat text then uses
        // the rate from initData, and setYun draws the first state.
        setImageStarLayout();
        tv_defeat.setText("您已击败" + (int) mRate + "%的玩家,点击查看排行榜");
        setYun();
    }

    private void setHeaderView() {
        adapter.setHeaderView(headView);
    }

    private void setFooterView() {
        adapter.setFooterView(foorView);
    }

    /**
     * Sizes the footer canvas to screenW x abH and places each slot by margins from getX and getY.
     * Positions scale with screen width, while every slot stays imageW square.
     */
    private void setImageStarLayout() {
        AbsListView.LayoutParams layoutParams1 = new AbsListView.LayoutParams(screenW, abH);
        absolute_layout.setLayoutParams(layoutParams1);

        //第1个图片的位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams.topMargin = getY(402);
        layoutParams.leftMargin = getX(102);
        imageView1.setLayoutParams(layoutParams);

        //第2个图片的位置
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams2.topMargin = getY(385);
        layoutParams2.leftMargin = getX(253);
        imageView2.setLayoutParams(layoutParams2);

        //第3个图片的位置
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams3.topMargin = getY(329);
        layoutParams3.leftMargin = getX(277);
        imageView3.setLayoutParams(layoutParams3);

        //第4个图片的位置
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams4.topMargin = getY(307);
        layoutParams4.leftMargin = getX(116);
        imageView4.setLayoutParams(layoutParams4);

        //第5个图片的位置
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams5.topMargin = getY(243);
        layoutParams5.leftMargin = getX(67);
        imageView5.setLayoutParams(layoutParams5);

        //第6个图片的位置
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams6.topMargin = getY(211);
        layoutParams6.leftMargin = getX(222);
        imageView6.setLayoutParams(layoutParams6);

        //第7个图片的位置
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams7.topMargin = getY(155);
        layoutParams7.leftMargin = getX(300);
        imageView7.setLayoutParams(layoutParams7);

        //第8个图片的位置
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams8.topMargin = getY(160);
        layoutParams8.leftMargin = getX(159);
        imageView8.setLayoutParams(layoutParams8);

        //第9个图片的位置
        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams9.topMargin = getY(155);
        layoutParams9.leftMargin = getX(9);
        imageView9.setLayoutParams(layoutParams9);

        //第10个图片的位置
        RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams10.topMargin = getY(113);
        layoutParams10.leftMargin = getX(100);
        imageView10.setLayoutParams(layoutParams10);

        //第11个图片的位置
        RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams11.topMargin = getY(102);
        layoutParams11.leftMargin = getX(256);
        imageView11.setLayoutParams(layoutParams11);

        //第12个图片的位置
        RelativeLayout.LayoutParams layoutParams12 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams12.topMargin = getY(44);
        layoutParams12.leftMargin = getX(258);
        imageView12.setLayoutParams(layoutParams12);

        //第13个图片的位置
        RelativeLayout.LayoutParams layoutParams13 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams13.topMargin = getY(28);
        layoutParams13.leftMargin = getX(145);
        imageView13.setLayoutParams(layoutParams13);

        //第14个图片的位置
        RelativeLayout.LayoutParams layoutParams14 = new RelativeLayout.LayoutParams(imageW, imageW);
        layoutParams14.topMargin = getY(15);
        layoutParams14.leftMargin = getX(14);
        imageView14.setLayoutParams(layoutParams14);

    }

    /**
     * @return 将原来的设计图尺寸与放大比来算出应放大后的相应尺寸(X)
     */
    public int getX(int oldX) {
        // Scales the point half a slot right of the design x, then steps back half a slot, so the
        // slot's center keeps its design proportion while its size stays fixed. At density 1 on a
        // 720 px wide screen, scale is 0.5 and getX(102) = (102 + 25) / 0.5 - 25 = 229.
        int X = (int) ((float) (DisplayUtil.dp2px(this, oldX) + imageW_H) / scale);
        return X - imageW_H;
    }

    /**
     * @return 将原来的设计图尺寸与放大比来算出应放大后的相应尺寸(Y)
     */
    public int getY(int oldY) {
        // Same rule on the vertical axis. abH was scaled by the same ratio, so the 640 dp design
        // height maps exactly onto the footer.
        int Y = (int) ((float) (DisplayUtil.dp2px(this, oldY) + imageW_H) / scale);
        return Y - imageW_H;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hideSystemBar reads the bound mFrameLayout, so it must run after super.onCreate has
        // finished setting up the view.
        hideSystemBar();
    }

    //隐藏虚拟按键
    public void hideSystemBar() {
        // Sticky immersive mode keeps the navigation and status bars hidden, showing them only
        // briefly on a swipe. onCLickOk and onClickCancle apply these flags again after every
        // dialog answer.
        mFrameLayout.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Wires clicks and scrolling. The slot loop depends on textViews already being filled by
     * initView.
     */
    @Override
    protected void initEvent() {
        // Posts RefreshGameListEvent before finishing, so the refresh request is sent while this
        // screen is closing.
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
                                          public void onClick(View v) {
                                              sendEvent(new RefreshGameListEvent());
                                              finish();
                                          }
                                      }

        );
        // Records only the direction of ACTION_MOVE events into scrollType and mLastY. Returning
        // false leaves the event for the RecyclerView, so scrolling still works.
        listview_guess_tree.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_MOVE:
                        int y = (int) event.getY();
                        if (y > mLastY) {
                            scrollType = true;//return up
                        } else {
                            scrollType = false;//return down
                        }
                        mLastY = y;
                        break;
                }
                return false;
            }
        });
        listview_guess_tree.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is the tree's scroll in pixels, and integer halving truncates toward zero. A
                // 31 px step moves the background 15 px and a 1 px step moves it not at all, so
                // the background lags behind the tree.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //这里是调整滚动的比例,而scrollListBy(int)只能运用在Android 4.4或更高的版本,所以要注意
                    lv_background.scrollListBy(dy / 2);
                }

            }
        });
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setOnClickListener(this);
        }
        tv_defeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The leaderboard screen opens only with a network connection; otherwise a net
                // error toast is shown.
                if (NetUtils.isNetworkConnected(GuessWordTreeActivity.this)) {
                    toActivity(GuessWordBillActivity.class);
                } else {
                    showErrorToast(getResources().getString(R.string.net_error));
                }

            }
        });
        tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialog();
            }
        });
    }

    /**
     * Fills the tips dialog with the stamina cost, the reward period wording and rewardList, then
     * shows it under the TIPS tag.
     */
    private void showTipsDialog() {
        String message = "每闯一关需要" + powerNeed;
        String messageTip = "";
        if (rewardTime.equals("2")) {
            messageTip = "排行榜不同名次每自然月结算奖励";
        } else {
            messageTip = "排行榜不同名次每自然周结算奖励";
        }
        setTipsDialog(message, messageTip, rewardList);
        DialogHelp.showSpecifiedFragmentDialog(mTipsDialog, fragmentManager, TIPS);
    }

    private void setTipsDialog(String message, String messageTip, List<String> reward) {
        // Created once and reused; message, tip and reward list are refreshed on every call.
        if (mTipsDialog == null) {
            mTipsDialog = new DialogFragmentWithTipForPK();
            mTipsDialog.setOnClickOkListener(this);
            mTipsDialog.setCancelable(false);
            mTipsDialog.setTag(TIPS);
        }
        mTipsDialog.setHideClearTv(true);
        mTipsDialog.setMessage(message);
        mTipsDialog.setMessageTip(messageTip);
        mTipsDialog.setRewardList(reward);
    }

    private void showUsePowerDialog() {
        String message = "每关需消耗" + powerNeed + "个";
        String power = powerNeed;
        setPowerDialog(message, power);
        DialogHelp.showSpecifiedFragmentDialog(mUsePowerDialog, fragmentManager, USEPOWER);
    }

    private void setPowerDialog(String message, String power) {
        // The message and cost are applied only when the dialog is first created. Later calls
        // reuse it unchanged, and powerNeed does not change after initData.
        if (mUsePowerDialog == null) {
            mUsePowerDialog = DialogFragmentWithPowerConfirm.newInstance(message, power);
            mUsePowerDialog.setCancelable(false);
            mUsePowerDialog.setTag(USEPOWER);
            mUsePowerDialog.setOnClickCancleListener(this);
            mUsePowerDialog.setOnClickOkListener(this);
        }
    }

    private void useGold(String message) {
        String messageTip = "是否解锁关卡?";
        setUseGoldDialogFragment(message, messageTip, "解锁", "取消");
        DialogHelp.showSpecifiedFragmentDialog(mUserGoldDialog, fragmentManager, USEGOLD);
    }

    private void setUseGoldDialogFragment(String message, String messageTip, String ok, String cancel) {
        // Title, button labels and listeners are set only on first creation; message and tip are
        // refreshed on every call.
        if (mUserGoldDialog == null) {
            mUserGoldDialog = new DialogFragmentUseGold();
            mUserGoldDialog.setOnClickCancleListener(this);
            mUserGoldDialog.setOnClickOkListener(this);
            mUserGoldDialog.setCancelable(false);
            mUserGoldDialog.setTag(USEGOLD);
            mUserGoldDialog.setTitle("提示");
            mUserGoldDialog.setOk(ok);
            mUserGoldDialog.setCancel(cancel);
        }
        mUserGoldDialog.setMessage(message);
        mUserGoldDialog.setMessageTip(messageTip);
    }

    /**
     * A sort equal to lockNum opens the gold dialog. Any other value is stored in currentIndex and
     * opens the stamina dialog.
     */
    private void showGoldDilogOrPowerDialog(final int sort) {
        if (sort == Integer.parseInt(lockNum)) {
            useGold("解锁到" + Integer.parseInt(lockNum) + "关需要" + unlockGold);
        } else {
            currentIndex = sort;
            showUsePowerDialog();
        }
    }

    private void toGuessGameActivity(int sort, GuessWordBean bean) {
        // Deducts one play's stamina from the app-wide counter before launching, once per launch.
        AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));
        int isGuide = (int) SharedPreferencesUtils.getParam(this, "is_guide_guess_word_game", 0);
        // The first launch ever (stored flag 0) goes to the guide screen and sets the flag to 1,
        // so later launches open GuessWordActivity. Both receive the same sort, data and
        // max_unlock extras.
        if (isGuide == 0) {
            SharedPreferencesUtils.setParam(this, "is_guide_guess_word_game", 1);
            Bundle bundle = new Bundle();
            bundle.putInt("sort", sort);
            bundle.putSerializable("data", bean);
            bundle.putInt("max_unlock", student_max_level);
            toActivity(GuessWordGuideActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("sort", sort);
            bundle.putSerializable("data", bean);
            bundle.putInt("max_unlock", student_max_level);
            toActivity(GuessWordActivity.class, bundle);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Expects a bundle extra "bundle" holding a serializable level summary under "data"; its
        // level fields are numeric strings.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        PlayWordGameResponse.Data guessData = (PlayWordGameResponse.Data) bundle.getSerializable("data");
        // Clamps the current level to the map size. For example, student_level 40 with max_level
        // 30 becomes 30.
        if (Integer.parseInt(guessData.student_level) > Integer.parseInt(guessData.max_level)) {
            guessData.student_level = guessData.max_level;
        }
        yellow_star = Integer.parseInt(guessData.student_level);
        max_level = Integer.parseInt(guessData.max_level);
        student_max_level = Integer.parseInt(guessData.student_max_level);
        mine_level = yellow_star;
        SharedPreferencesUtils.setParam(this, "max_level", max_level);
        current_over_rate = guessData.over_rate;
        mRate = Double.valueOf(guessData.over_rate);
        layoutInflater = LayoutInflater.from(this);
        noticeH = TDevice.getStatusBarHeight(this);
        screenW = DisplayUtil.getCurrDisplayWidth(this);
        rl_guan1_w = DisplayUtil.dp2px(this, 360);
        rl_guan1_h = DisplayUtil.dp2px(this, 640);
        // For example, at density 1 on a 720 px wide screen, abH is 640 * 720 / 360 = 1280 px.
        abH = (int) ((rl_guan1_h * screenW) / (float) rl_guan1_w);
        imageW = DisplayUtil.dp2px(this, 50);
        imageW_H = DisplayUtil.dp2px(this, 25);
        scale = (float) rl_guan1_w / screenW;
        // The adapter is built here with half the slot width, the screen width and the unlocked
        // limit, because initView attaches it.
        adapter = new GuessWordRecyclerviewAdapter(this, guessTreeBeanList, imageW_H, screenW, student_max_level);
        //当前关卡消耗体力
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_tianzi.physical;
        rewardList = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_tianzi.reward;
        rewardTime = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_tianzi.reward_time;
        //解锁一关需要金币
        unlockGold = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_tianzi.unlock_gold_number;
        //多少关解锁一关
        lockNum = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_tianzi.question_number;
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_guess_word_tree);
    }

    @Override
    public void initPresenter() {
        // mRequest is created once and reused for every unlock request; its type is fixed here.
        iGuessWordTreePresenter = new GuessWordTreePresenterImpl(this);
        mRequest = new GetUnlockGameRequest();
        mRequest.type = 2;
        mUnlockGamePresenter = new UnlockGamePresenterImpl(this);
        request = new GetOptionRequest();
        guessWordLevelImp = new GuessWordLevelImp(this);
    }

    /**
     * Refreshes yellow_star, max_level, student_max_level and the defeat text from a new level
     * summary and redraws; mine_level keeps its value.
     */
    @Override
    public void playWordGameCallback(PlayWordGameResponse playWordGameResponse) {
        hideProgress();
        yellow_star = Integer.parseInt(playWordGameResponse.data.student_level);
        max_level = Integer.parseInt(playWordGameResponse.data.max_level);
        student_max_level = Integer.parseInt(playWordGameResponse.data.student_max_level);
        SharedPreferencesUtils.setParam(this, "max_level", max_level);
        current_over_rate = playWordGameResponse.data.over_rate;
        double rate = Double.valueOf(playWordGameResponse.data.over_rate);
        tv_defeat.setText("您已击败" + (int) rate + "%的玩家,点击查看排行榜");
        setYun();
    }

    /**
     * Makes the footer slots for levels 1 to maxlevel visible, including the lock slots between
     * them. With lockNum 4, maxlevel 9 gives 9 + 8 / 4 = 11 slots: levels in slots 1-4, 6-9 and
     * 11, and locks in slots 5 and 10. This method only shows slots and never hides them.
     */
    private void showItems(final int maxlevel) {
        int index = 0;
        if (maxlevel >= 14) {
            index = 14;
        } else {
            // maxlevel levels take their lock slots too; no lock follows the final level.
            index = Math.min(14, maxlevel + (maxlevel - 1) / Integer.parseInt(lockNum));
        }
        for (int i = 0; i < index; i++) {
            textViews.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Footer part of the long-map branch: marks the next level's slot and paints the slots up to
     * the current level yellow. updateTree calls it before the lock loop, and that loop restyles
     * any lock slot painted here.
     */
    private void showYellowItems(int yellow_star, int maxLevel) {
        int index;
        if (yellow_star >= 14) {
            index = 14;
        } else {
            index = yellow_star;
        }
        int next_index = yellow_star + 1;
        if (next_index > 14 || yellow_star >= maxLevel) {
            //不显示下一关

        } else {
            // The next level's slot is its number plus the locks before it, with one fewer lock
            // when it ends a group. With lockNum 4, next level 5 has 1 lock before it and sits in
            // slot 6; next level 4 has 1 - 1 = 0 locks and sits in slot 4. The second check
            // compares that level, next_index - locks, with student_max_level, so a locked level
            // is not marked.
            int lock_num = StringUtils.parseInt(lockNum);
            int next_index_lock_num = (next_index) / lock_num;
            int next_index_lock_num_yushu = (next_index) % lock_num;
            if (next_index_lock_num_yushu == 0) {
                next_index_lock_num--;
            }
            next_index += next_index_lock_num;
            if ((next_index - 1) < 14 && (next_index - next_index_lock_num - 1) < student_max_level) {
                textViews.get(next_index - 1).setBackgroundResource(R.mipmap.iamge_next_star);
            }
        }
        int lock_num = StringUtils.parseInt(lockNum);
        // index grows by index / lock_num, and the zero-remainder branch changes only the
        // remainder. With lockNum 4 and yellow_star 8, the first 10 slots turn yellow with red
        // text, lock slots 5 and 10 included.
        int yellow_lock_num = index / lock_num;
        int yellow_lock_num_yushu = index % lock_num;
        if (yellow_lock_num_yushu == 0) {
            yellow_lock_num_yushu = yellow_lock_num_yushu - 1;
        }
        index += yellow_lock_num;
        if (index > 14) {
            index = 14;
        }
        for (int i = 0; i < index; i++) {
            textViews.get(i).setVisibility(View.VISIBLE);
            textViews.get(i).setBackgroundResource(R.mipmap.image_star_yellow);
            textViews.get(i).setTextColor(Color.parseColor("#d33a3a"));
        }
    }

    @Subscribe
    public void subscribeOverRateEvent(OverRateEvent event) {
    }

    /**
     * Every finish event refreshes student_max_level. The map and the defeat text are redrawn only
     * when the finished level is at or beyond yellow_star, so replaying an earlier level leaves
     * them as they were.
     */
    @Subscribe
    public void subscribeFinishGuessWordEvent(FinishGuessWordEvent event) {
        int sort = event.sort;
        student_max_level = event.student_max_level;

        if (sort >= yellow_star) {
            yellow_star = sort;
            mine_level = sort;
            double rate = Double.valueOf(event.over_rate);
            tv_defeat.setText("您已击败" + (int) rate + "%的玩家,点击查看排行榜");
            updateTree(sort, this.max_level);
        }

    }

    /**
     * Redraws the whole map from the current yellow_star and max_level. It runs at the end of
     * initView and after each level summary.
     */
    private void setYun() {
        updateTree(yellow_star, max_level);
    }

    /**
     * Rebuilds everything level-related on screen: footer visibility, next-slot and yellow
     * styling, lock slots and tags, the glow, the row beans for slots past 14, and the background
     * adapter. yellow_star here is the parameter, while the glow test below reads the field.
     */
    private void updateTree(int yellow_star, int maxlevel) {
        adapter.setYellow_star(yellow_star);
        // Rows are rebuilt on new beans each call, so per-row counts such as lock_level_num are
        // not carried over from an earlier draw.
        guessTreeBeanList.clear();
        // showItems runs first so that the later restyling applies to visible slots. In the
        // long-map branch, showYellowItems runs before the lock loop so that lock styling takes
        // precedence.
        showItems(maxlevel);
        if (maxlevel > 14) {
            showYellowItems(yellow_star, maxlevel);
            // Locks between levels: one per full group of lockNum, minus one when maxlevel ends a
            // group exactly. With lockNum 4, maxlevel 30 gives 7, and maxlevel 32 gives 8 - 1 = 7.
            int lock_num = maxlevel / Integer.parseInt(lockNum);
            int lock_num_yushu = maxlevel % Integer.parseInt(lockNum);
            if (lock_num_yushu == 0) {
                lock_num--;
            }
            // Slots beyond the 14 footer slots, locks included. With lockNum 4 and maxlevel 30,
            // that is 30 + 7 - 14 = 23.
            int remaining = maxlevel + lock_num - 14;
            // Each full 20 slots become one row, and a shorter last row takes the rest.
            // firstItemIndex is the row's first slot number, and both branches give 15 + item *
            // 20. For 23 slots: a row of 20 starting at 15 and a row of 3 starting at 35.
            int itemCount = remaining / 20;
            if (itemCount > 0) {
                for (int item = 0; item < itemCount; item++) {
                    GuessTreeBean guessTreeBean = new GuessTreeBean(20);
                    if (item == 0) {
                        guessTreeBean.firstItemIndex = 15;
                    } else {
                        guessTreeBean.firstItemIndex = item * 20 + 15;
                    }
                    guessTreeBeanList.add(guessTreeBean);
                }
            }
            int yushu = remaining % 20;
            if (yushu > 0) {
                GuessTreeBean guessTreeBean = new GuessTreeBean(yushu);
                guessTreeBean.firstItemIndex = 15 + itemCount * 20;
                guessTreeBeanList.add(guessTreeBean);
            }
            // Locks before the current level, one fewer when it ends a group. With lockNum 4 and
            // yellow_star 20, that is 5 - 1 = 4, so the level sits in slot 24 (sum_yellow) and
            // new_yellow_star, its offset past the footer, is 10.
            int yellow_panyi = yellow_star / Integer.parseInt(lockNum);
            int yellow_panyi_yushu = yellow_star % Integer.parseInt(lockNum);
            if (yellow_panyi_yushu == 0) {
                yellow_panyi--;
            }
            int new_yellow_star = yellow_star + yellow_panyi - 14;
            int sum_yellow = yellow_star + yellow_panyi;
            if (new_yellow_star > 0) {
                // Each row wholly below the current level gets 20 yellow slots and a
                // first_yellow_index of all_yellow_n * 20 + 1. For an offset of 10 no row is full,
                // and row 0 gets a yellow count of 10 on the next step.
                int all_yellow_n = new_yellow_star / 20;
                for (int yi = 0; yi < all_yellow_n; yi++) {
                    guessTreeBeanList.get(yi).first_yellow_index = all_yellow_n * 20 + 1;
                    guessTreeBeanList.get(yi).yellow_star_count = 20;
                }
                int yushu_yellow = new_yellow_star % 20;
                // The guard skips the partial count when every built row is already full yellow.
                if (all_yellow_n < guessTreeBeanList.size()) {
                    guessTreeBeanList.get(all_yellow_n).yellow_star_count = yushu_yellow;
                }
                // Marks the next playable slot when one exists past the current level. With
                // lockNum 4 and sum_yellow 24, slot 25 is a multiple of 5 and so a lock, which
                // moves next from 11 to 12. 12 / 20 = 0 and 12 % 20 = 12 give row 0, zero-based
                // position 11; an exact multiple of 20 lands on position 19 of the row before.
                if (new_yellow_star < remaining) {
                    int next = new_yellow_star + 1;
                    int old_next = sum_yellow + 1;
                    if (old_next % (Integer.parseInt(lockNum) + 1) == 0) {
                        next++;
                    }
                    int n = (next) / 20;//第几组islvlock；
                    int yushu_next = (next) % 20;
                    if (yushu_next == 0) {
                        guessTreeBeanList.get(n - 1).next_level = 19;
                    } else {
                        guessTreeBeanList.get(n).next_level = yushu_next - 1;
                    }
                }
            }
            // The glow is hidden first and shown again only when a closed footer lock has an index
            // equal to the field yellow_star. For example, with lockNum 4 and yellow_star 4, the
            // lock at index 4 (slot 5) glows.
            image_unlock_guang.setVisibility(View.GONE);
            for (int li = 1; li <= lock_num; li++) {
                // Lock li sits at slot (lockNum + 1) * li, counting from 1. With lockNum 4, the
                // locks are slots 5, 10, 15 and so on.
                int lock_level = (Integer.parseInt(lockNum) + 1) * li;//第几关
                int lock_index = lock_level - 1;//索引

                // Locks in the first 14 slots are drawn on the footer stars. Each is tagged "已解锁"
                // once student_max_level passes it, or "-n" (n levels before it) so a click becomes
                // a negative level in unlockLevel.
                if (lock_level <= 14) {
                    // A lock counts as opened once student_max_level exceeds its zero-based index,
                    // so the slot-5 lock opens at student_max_level 5. A closed lock's tag is
                    // minus the number of levels before it, -4 for that lock, and unlockLevel
                    // turns it into a target level.
                    if (lock_index < student_max_level) {
                        textViews.get(lock_index).setBackgroundResource(R.mipmap.guess_word_unlock);
                        textViews.get(lock_index).setText("");
                        textViews.get(lock_index).setTag("已解锁");
                    } else {
                        textViews.get(lock_index).setBackgroundResource(R.mipmap.guess_word_lock);
                        textViews.get(lock_index).setText("");
                        textViews.get(lock_index).setTag("" + "-" + li * Integer.parseInt(lockNum));
                        if (lock_index == this.yellow_star) {
                            // Offsets the glow 20 dp up and left of the lock slot, reusing the
                            // RelativeLayout margins set in setImageStarLayout.
                            RelativeLayout.LayoutParams image_unlock_layoutParams = (RelativeLayout.LayoutParams) image_unlock_guang.getLayoutParams();
                            RelativeLayout.LayoutParams next = (RelativeLayout.LayoutParams) textViews.get(lock_index).getLayoutParams();
                            image_unlock_layoutParams.topMargin = next.topMargin - DisplayUtil.dp2px(this, 20);
                            image_unlock_layoutParams.leftMargin = next.leftMargin - DisplayUtil.dp2px(this, 20);
                            image_unlock_guang.setVisibility(View.VISIBLE);
                            // The animation is taken and started only on the first glow; later
                            // draws just move and show the glow.
                            if (animationUnlockDrawable == null && image_unlock_guang.getVisibility() == View.VISIBLE) {
                                animationUnlockDrawable = (AnimationDrawable) image_unlock_guang.getDrawable();
                                animationUnlockDrawable.start();
                            }
                        }
                    }

                } else {
                    // Locks past the footer are recorded on their row. (lock_level - 14) is the
                    // slot offset, split into a row and a zero-based position: with lockNum 4,
                    // slot 15 gives row 0 position 0, and slot 20 gives row 0 position 5.
                    // lock_level keeps the last lock written to the row, and lock_level_num goes
                    // up by one per lock.
                    int n = (lock_level - 14) / 20;//第几组islvlock；
                    int yushu_next = (lock_level - 14) % 20;
                    if (yushu_next == 0) {
                        guessTreeBeanList.get(n - 1).lock_level = 19;
                        guessTreeBeanList.get(n - 1).lock_level_num = guessTreeBeanList.get(n - 1).lock_level_num + 1;
                    } else {
                        guessTreeBeanList.get(n).lock_level = yushu_next - 1;
                        guessTreeBeanList.get(n).lock_level_num = guessTreeBeanList.get(n).lock_level_num + 1;
                    }
                }
            }
            // Renumbers footer slots that still have text with their level numbers, in both text
            // and tag; newIndex drops one per lock before the slot. With lockNum 4, index 5
            // becomes 5 - 5 / 5 = 4 and shows 5. Lock slots had their text cleared above, so they
            // keep their lock tags.
            for (int li = 0; li < textViews.size(); li++) {
                int newIndex = li - li / (Integer.parseInt(lockNum) + 1);
                if (!textViews.get(li).getText().toString().equals("")) {
                    textViews.get(li).setText(String.valueOf(newIndex + 1));
                    textViews.get(li).setTag(String.valueOf(newIndex + 1));
                }
            }
            // When the current level ends exactly at footer slot 14, the block above sets no next
            // slot, so position 0 of row 0, the first slot above the footer, is marked.
            if (new_yellow_star == 0) {
                guessTreeBeanList.get(0).next_level = 0;
            }
            // The index-based writes above assume rows in ascending order. Sorting by
            // firstItemIndex descending afterwards puts the highest levels first, so the list
            // reads from the top row down toward the footer.
            Collections.sort(guessTreeBeanList, new Comparator<GuessTreeBean>() {
                @Override
                public int compare(GuessTreeBean lhs, GuessTreeBean rhs) {
                    return rhs.firstItemIndex - lhs.firstItemIndex;
                }
            });
            adapter.setMax_yelllow(new_yellow_star);
            adapter.updateList(guessTreeBeanList);
            setHeaderView();
            setFooterView();
        } else {
            // Up to 14 levels fit in the footer alone, so no rows are built. Locks are counted
            // only when lockNum is below 14; otherwise lock_num stays 0 and the lock drawing and
            // renumbering are skipped.
            int lock_num = 0;
            if (Integer.parseInt(lockNum) < 14) {
                lock_num = maxlevel / Integer.parseInt(lockNum);//第几组解锁
                if (maxlevel % Integer.parseInt(lockNum) == 0) {
                    lock_num--;
                }
            }
            // Same next-slot rule as showYellowItems: the next level plus the locks before it,
            // marked only if it falls in the footer and is within student_max_level. With lockNum
            // 4 and yellow_star 4, level 5 follows one lock and sits in slot 6, index 5.
            int next_index = yellow_star + 1;
            int next_index_lock_num = (next_index) / Integer.parseInt(lockNum);
            if ((next_index) % Integer.parseInt(lockNum) == 0) next_index_lock_num--;
            next_index += next_index_lock_num;
            if (next_index - 1 < 14 && next_index - next_index_lock_num - 1 < student_max_level) {
                textViews.get(next_index - 1).setBackgroundResource(R.mipmap.iamge_next_star);
            }
            //黄色设置
            int yellow_lock_num = yellow_star / Integer.parseInt(lockNum);
            int yellow_lock_num_yushu = yellow_star % Integer.parseInt(lockNum);
            if (yellow_lock_num_yushu == 0) {
                yellow_lock_num_yushu = yellow_lock_num_yushu - 1;
            }
            // yellow_star + yellow_star / lockNum slots turn yellow, capped at 14. With lockNum 4
            // and yellow_star 8 that is 10 slots, and the lock loop below restyles the lock slots
            // among them.
            int yellow_count = yellow_star + yellow_lock_num;
            if (yellow_count > 14) {
                yellow_count = 14;
            }
            for (int k = 0; k < yellow_count; k++) {
                textViews.get(k).setVisibility(View.VISIBLE);
                textViews.get(k).setBackgroundResource(R.mipmap.image_star_yellow);
                textViews.get(k).setTextColor(Color.parseColor("#d33a3a"));
            }
            image_unlock_guang.setVisibility(View.GONE);
            if (lock_num >= 1) {
                for (int k = 1; k <= lock_num; k++) {
                    int lock_index = (Integer.parseInt(lockNum) + 1) * k - 1;
                    // Stops when a lock would fall past slot 14. For example, lockNum 4 and
                    // maxlevel 14 count 3 locks, and the third would be index 14.
                    if (lock_index >= textViews.size()) break;
                    if (lock_index < student_max_level) {
                        textViews.get(lock_index).setBackgroundResource(R.mipmap.guess_word_unlock);
                        textViews.get(lock_index).setText("");
                        textViews.get(lock_index).setTag("已解锁");
                    } else {
                        textViews.get(lock_index).setBackgroundResource(R.mipmap.guess_word_lock);
                        textViews.get(lock_index).setText("");
                        textViews.get(lock_index).setTag("" + "-" + k * Integer.parseInt(lockNum));

                        if (lock_index == this.yellow_star) {
                            RelativeLayout.LayoutParams image_unlock_layoutParams = (RelativeLayout.LayoutParams) image_unlock_guang.getLayoutParams();
                            RelativeLayout.LayoutParams next = (RelativeLayout.LayoutParams) textViews.get(lock_index).getLayoutParams();
                            image_unlock_layoutParams.topMargin = next.topMargin - DisplayUtil.dp2px(this, 20);
                            image_unlock_layoutParams.leftMargin = next.leftMargin - DisplayUtil.dp2px(this, 20);
                            image_unlock_guang.setVisibility(View.VISIBLE);
                            if (animationUnlockDrawable == null && image_unlock_guang.getVisibility() == View.VISIBLE) {
                                animationUnlockDrawable = (AnimationDrawable) image_unlock_guang.getDrawable();
                                animationUnlockDrawable.start();
                            }
                        }
                    }

                }

                for (int k = 0; k < textViews.size(); k++) {
                    int newIndex = k - k / (Integer.parseInt(lockNum) + 1);
                    if (!textViews.get(k).getText().toString().equals("")) {
                        textViews.get(k).setText(String.valueOf(newIndex + 1));
                        textViews.get(k).setTag(String.valueOf(newIndex + 1));
                    }
                }
            }
        }
        // One background entry per row plus one. The empty case also gives 1, the same as size() +
        // 1, so the background count always follows the rows.
        bgAdapter = new GuessWordTreeBGAdapter(this, guessTreeBeanList.size() == 0 ? 1 : guessTreeBeanList.size() + 1);
        lv_background.setAdapter(bgAdapter);
        // Only the first draw jumps to the last item, the bottom of the map. Later redraws after a
        // finished level or an unlock keep the user's scroll position.
        if (firstIn) {
            firstIn = false;
            listview_guess_tree.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Stamina confirmed: sends currentIndex as the sort and waits for getOptionCallback, which
     * launches the game. Gold confirmed: compares the app's cached gold with unlockGold first, so
     * a short balance only shows a toast and sends nothing. TIPS has no branch, and every path
     * ends by hiding the system bars again.
     */
    @Override
    public void onCLickOk(String tag) {
        if (tag.equals(USEPOWER)) {
            showProgress(getResources().getString(R.string.waiting_moment));
            request.sort = String.valueOf(currentIndex);
            guessWordLevelImp.getAnswerOptionList(request);
        } else if (tag.equals(USEGOLD)) {
            if (AppContext.getInstance().getGameBean().user_gold < Integer.parseInt(unlockGold)) {
                showToast("金币不足请先获取金币");
            } else {
                showProgress("正在解锁...");
                mUnlockGamePresenter.unlockGame(mRequest);
            }
        }
        hideSystemBar();
    }

    @Override
    public void onClickCancle(String tag) {
        hideSystemBar();
    }


    /**
     * Only code 0 changes state. It stores the returned gold, commits temporarily_unlock_level as
     * the new student_max_level, redraws from mine_level so the opened lock and newly reachable
     * slots show, and passes the new limit to the row adapter. Any other code shows the server
     * message.
     */
    @Override
    public void unlockGameCallback(GetUnlockGameResponse response) {
        hideProgressSuccess("解锁成功");
        if (response.code == 0) {
            AppContext.getInstance().updateGameGold(response.data.mine_gold_num);
            int levelIndex = mine_level;
            int yellow_lock_num = levelIndex / Integer.parseInt(lockNum);
            int yellow_lock_num_yushu = levelIndex % Integer.parseInt(lockNum);
            if (yellow_lock_num_yushu == 0) {
                yellow_lock_num_yushu = yellow_lock_num_yushu - 1;
            }
            levelIndex += yellow_lock_num;
            student_max_level = temporarily_unlock_level;
            updateTree(mine_level, max_level);
            adapter.setMine_unlock_level(student_max_level);
        } else {
            showToast(response.msg);
        }
    }

    @Override
    public void unlockGameCallError() {
        hideProgressFailure("解锁失败");
    }

    /**
     * Launches the game for currentIndex, the level set before the stamina dialog. Stamina is
     * deducted in toGuessGameActivity only at this point, after the options have arrived.
     */
    @Override
    public void getOptionCallback(GetOptionResponse response) {
        if (response.code == 0) {
            toGuessGameActivity(currentIndex, response.data);
        } else {
            showToast(response.msg);
        }
    }

    @Override
    public void getOptionError() {

    }

    /**
     * Decides what a tap on a level or lock does, whether it comes from a footer slot through
     * onClick or from an event on the Otto bus. Positive levels are plays and negative levels are
     * locks.
     */
    @Subscribe
    public void unlockLevel(GuessGameLevelClickEvent event) {
        if (event.level < 0) {
            // A negative level is the negated number of levels before a lock, as parsed from its
            // "-n" tag or sent by the row adapter. The unlock target is that value plus lockNum,
            // capped at max_level.
            int unlock_level = Math.abs(event.level) + Integer.parseInt(lockNum);
            if (unlock_level >= max_level) {
                unlock_level = max_level;
            }
            // A lock is offered only when mine_level has reached student_max_level, the lock is at
            // most one level past mine_level, and it is exactly the next lock. With lockNum 4,
            // student_max_level 8, mine_level 8 and tag -8, unlock_level and unlock_next are both
            // 12 and 8 - 8 = 0, so the gold dialog offers 12. Tag -12 gives 12 - 8 = 4 and shows
            // the not-unlocked toast.
            if (mine_level < student_max_level) {
                showToast("区域关卡未解锁");
            } else {
                int unlock_next = student_max_level + Integer.parseInt(lockNum);
                if (unlock_next >= max_level) {
                    unlock_next = max_level;
                }
                if (Math.abs(event.level) - mine_level > 1) {
                    showToast("区域关卡未解锁");
                } else if (unlock_level == unlock_next) {
                    String message = "解锁至" + unlock_level + "关需要" + unlockGold;
                    temporarily_unlock_level = unlock_level;
                    useGold(message);
                }
            }
        } else if (event.level <= student_max_level) {
            if (event.level <= mine_level + 1) {
                currentIndex = event.level;
                showUsePowerDialog();
            } else {
                showToast("未解锁");
            }

        } else {
            showToast("未解锁");

        }


    }

    /**
     * Shows a confirm dialog tagged UNLOCK. onCLickOk has no UNLOCK branch, so either button only
     * hides the system bars again.
     */
    private void showUnlockDialog() {
        String message = "区域关卡未完成";
        setUseGoldDialogFragment(message, "确定", "取消");
        DialogHelp.showSpecifiedFragmentDialog(mLevelNeedUnlockDialog, fragmentManager, UNLOCK);
    }

    /**
     * Overload for the UNLOCK confirm dialog: title, labels and listeners are set on first
     * creation, and the message on every call.
     */
    private void setUseGoldDialogFragment(String message, String ok, String cancel) {
        if (mLevelNeedUnlockDialog == null) {
            mLevelNeedUnlockDialog = new DialogFragmentWithConfirm();
            mLevelNeedUnlockDialog.setOnClickCancleListener(this);
            mLevelNeedUnlockDialog.setOnClickOkListener(this);
            mLevelNeedUnlockDialog.setCancelable(false);
            mLevelNeedUnlockDialog.setTag(UNLOCK);
            mLevelNeedUnlockDialog.setTitle("提示");
            mLevelNeedUnlockDialog.setOk(ok);
            mLevelNeedUnlockDialog.setCancel(cancel);
        }
        mLevelNeedUnlockDialog.setMessage(message);
    }


    /**
     * Slot taps. A tag of "已解锁" (an opened lock) does nothing. Any other tag, empty ones included,
     * is parsed and handled by unlockLevel, so a level number plays and "-n" asks to unlock.
     */
    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(v.getTag().toString()) || !v.getTag().toString().equals("已解锁")) {
            unlockLevel(new GuessGameLevelClickEvent(StringUtils.parseInt(v.getTag().toString())));
        }

    }

    /**
     * Y of the last move event seen by the tree's touch listener, in the view's pixel coordinates.
     */
    private int mLastY = 0;
    /**
     * True when the last move went down the screen (y grew since the previous move), false
     * otherwise. Only the touch listener writes it.
     */
    boolean scrollType;
}
