package com.alvolio.music.modules.practice.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.ChuangGuanDropLevelDialog;
import com.alvolio.music.common.views.ChuangGuanFailureDialog;
import com.alvolio.music.common.views.ChuangGuanStartDialog;
import com.alvolio.music.common.views.ChuangGuanSuccessDialog;
import com.alvolio.music.common.views.ChuangGuanUpLevelDialog;
import com.alvolio.music.common.views.CustomToast;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.ReviewProgressRelativeLayout;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.common.views.TimeTextView;
import com.alvolio.music.event.ChuangGuanBackEvent;
import com.alvolio.music.event.ChuangGuanPlayAgainEvent;
import com.alvolio.music.event.DelErrorEvent;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.view.UploadAppreciationView;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.pk.presenter.GetGameLevelInfoPresentImp;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.pk.vo.request.GetGameLevelInfoRequest;
import com.alvolio.music.modules.practice.adapter.PracticeFragmentPagerAdapter;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.presenter.ReviewSubmitPresenterImpl;
import com.alvolio.music.modules.practice.view.CheckVoiceView;
import com.alvolio.music.modules.practice.view.IEBookTestView;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.view.IReviewSubmitView;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.view.IUploadGameView;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;
import com.alvolio.music.modules.practice.vo.request.UploadDelErrorRequest;
import com.alvolio.music.utils.StringUtils;
import java.util.ArrayList;

/**
 * Screen for one run through a list of practice questions; the int field type picks the mode
 * (practice, simulation, error review, collection, analysis, review, error sweep, e-book,
 * singing), and isGame == 1 turns the run into a level of the level-challenge game.
 */
public class TestingActivity extends StudentBaseActivity implements IUploadView, OnClickCancleListener,
        OnClickOkListener, ITestingView, IUploadGameView, View.OnClickListener, LastPageSwipeLeftCallback,
        GetGameLevelInfoView, MyToolBar.OnBackNavigationIconClickListener, IReviewSubmitView, IPracticeDownloadView,
        TutorialFragment.OnTutorialClickListener, IReviewAnalysisView, IEBookTestView, CheckVoiceView,
        OperatingBookView, UploadAppreciationView {

    @Bind(R.id.sdv_hint_slide_right)
    SimpleDraweeView sdv_hint_slide_right;
    @Bind(R.id.tv_timer)
    TimeTextView tv_timer;
    @Bind(R.id.viewpager)
    TestingViewPager viewpager;
    @Bind(R.id.practice_num)
    TextView practice_num;
    @Bind(R.id.iv_finish)
    ImageView iv_finish;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tv_finish_or_scantron)
    TextView tv_finish_or_scantron;
    @Bind(R.id.testing_bottom)
    LinearLayout testing_bottom;
    @Bind(R.id.tv_collect)
    TextView tv_collect;
    @Bind(R.id.iv_collect_or_remove)
    ImageView iv_collect_or_remove;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.ll_color_option)
    LinearLayout ll_color_option;
    @Bind(R.id.fl_upload)
    FrameLayout fl_upload;
    @Bind(R.id.ll_collect)
    LinearLayout ll_collect;
    @Bind(R.id.ll_finish)
    LinearLayout ll_finish;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.v_bottom_line)
    View v_bottom_line;
    @Bind(R.id.tv_e_book_mulu)
    TextView tv_e_book_mulu;

    ReviewProgressRelativeLayout progress_review;
    ReviewSubmitPresenterImpl submitPresenter;
    ReviewRequest reviewRequest;
    private UploadDelErrorRequest uploadDelErrorRequest;
    private ArrayList<PracticeBean> practiceBeanArrayList;
    private String practice_id;
    private int total;
    public long startTime;
    private volatile boolean canPlayAudio = true;

    private boolean isClickQuick = false;
    ChuangGuanSuccessDialog.Builder successDialog;
    ChuangGuanFailureDialog.Builder failureDialog;
    ChuangGuanUpLevelDialog.Builder upLevelDialog;
    ChuangGuanDropLevelDialog.Builder drapLevelDialog;
    ChuangGuanStartDialog.Builder startDialog;

    private GetGameLevelInfoRequest levelInfoRequest;
    private GetGameLevelInfoPresentImp levelInfoPresentImp;
    public int isGame = 0;
    protected boolean showStart = false;

    public int cuotiCheck;
    public int isAppreciation;
    Toast toast;
    public int selfExam;
    public int collection;

    private PracticeFragmentPagerAdapter adapter;
    public int shangxiRecord;

    /**
     * Configures toolbar, timer, bottom bar and collect button for the current type, then applies
     * the overrides that hold in every mode. practiceBeanArrayList must hold at least one question
     * and total, type, isGame, sort and the flags must be set before this runs, since they are
     * read here and not again.
     */
    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        progress_review = (ReviewProgressRelativeLayout) findViewById(R.id.progress_review);
        // The counter always starts at the first question, e.g. with total = 12 it reads "(1/12)".
        practice_num.setText("(1/" + total + ")");
        // Only the first question sets the collect button here, so an empty list throws before any
        // view is set up.
        PracticeBean curr = practiceBeanArrayList.get(0);
        switch (type) {
            case 1:
            case 6:
            case 7:
            case 1002:
            case 1006:
                tv_timer.setVisibility(View.GONE);
                tv_timer.initTimer();
                fl_upload.setVisibility(View.VISIBLE);
                // Types 1002 and 7 share the plain practice setup but retitle the toolbar and
                // relabel the finish button.
                if (type == 1002 || type == 7) {
                    toolbar_title.setText("练习");
                    tv_finish_or_scantron.setText("结束");
                }
                if (curr.is_favorite == 1) {
                    setCollected(true, curr);
                } else {
                    setCollected(false, curr);
                }
                break;
            case 2:
                tv_timer.setVisibility(View.GONE);
                tv_timer.initTimer();
                fl_upload.setVisibility(View.VISIBLE);
                toolbar_title.setText(R.string.simulation);
                tv_finish_or_scantron.setText(R.string.finish_simulation);
                sdv_hint_slide_right.setVisibility(View.VISIBLE);
                if (curr.is_favorite == 1) {
                    setCollected(true, curr);
                } else {
                    setCollected(false, curr);
                }
                break;
            case 3:
                tv_timer.setVisibility(View.VISIBLE);
                tv_timer.initTimer();
                iv_collect_or_remove.setVisibility(View.GONE);
                tv_collect.setVisibility(View.GONE);
                toolbar_title.setText(R.string.error_practice);
                tv_finish_or_scantron.setText("结束");
                break;
            case 4:
                tv_timer.setVisibility(View.VISIBLE);
                tv_timer.initTimer();
                toolbar_title.setText(R.string.collection);
                tv_finish_or_scantron.setText(R.string.finish_submit);
                setCollected(true, curr);
                // In collection mode, the finish button is enabled up front when the current
                // question is a singing question.
                if (StringUtils.isSing(practiceBeanArrayList.get(viewpager.getCurrentItem()), type)) {
                    setFinishEnable(true);
                }
                break;
            case 5:
                tv_finish_or_scantron.setText(R.string.title_activity_scantron);
                iv_finish.setBackgroundResource(R.drawable.bg_practice_finish_scatron_selector);
                // Analysis opened from the collection screen: with cuotiCheck == 1 it is the
                // error-question view and the whole bottom bar is hidden; otherwise only the
                // scantron button is hidden.
                if (collection == 1) {
                    if (cuotiCheck == 1) {
                        toolbar_title.setText(R.string.error_practice);
                        v_bottom_line.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.GONE);
                    } else {
                        toolbar_title.setText(R.string.collection);
                        tv_finish_or_scantron.setVisibility(View.GONE);
                        iv_finish.setVisibility(View.GONE);
                    }
                } else {
                    toolbar_title.setText(R.string.analysis);
                }
                if (curr.is_favorite == 1) {
                    setCollected(true, curr);
                } else {
                    setCollected(false, curr);
                }
                break;
            case 8:
                // Review mode builds its submit presenter and request here. practice_id is parsed
                // as the review id. Paging is locked and submit starts grey, so the student moves
                // on only through the review flow.
                submitPresenter = new ReviewSubmitPresenterImpl(this);
                reviewRequest = new ReviewRequest();
                reviewRequest.review_id = StringUtils.parseInt(practice_id);
                gameSetSubmitGray();
                tv_timer.setVisibility(View.VISIBLE);
                tv_timer.initTimer();
                toolbar_title.setText(R.string.title_activity_review);
                tv_finish_or_scantron.setText("提交");
                viewpager.setNoScroll(true);
                sdv_hint_slide_right.setVisibility(View.GONE);
                progress_review.setVisibility(View.VISIBLE);
                if (curr.is_favorite == 1) {
                    setCollected(true, curr);
                } else {
                    setCollected(false, curr);
                }
                break;
            case 9:
                // Error-sweep mode keeps the collect area INVISIBLE rather than GONE, so the
                // bottom layout keeps its spacing.
                uploadDelErrorRequest = new UploadDelErrorRequest();
                gameSetSubmitGray();
                tv_timer.setVisibility(View.VISIBLE);
                tv_timer.initTimer();
                toolbar_title.setText("扫除错题");
                tv_finish_or_scantron.setText("提交");
                viewpager.setNoScroll(true);
                sdv_hint_slide_right.setVisibility(View.GONE);
                progress_review.setVisibility(View.GONE);
                ll_collect.setVisibility(View.INVISIBLE);
                break;
            case 10:
                tv_finish_or_scantron.setText("题目练习");
                // For e-books the bound state decides whether the table of contents or the bottom
                // bar is shown. When not bound, paging is locked as well.
                if (AppContext.isBounded()) {
                    if (isAppreciation == 0) {
                        tv_e_book_mulu.setVisibility(View.VISIBLE);
                    } else if (isAppreciation == 1) {
                        // With shangxiRecord == 1 the timer still runs but is hidden.
                        if (shangxiRecord == 1) {
                            tv_timer.setVisibility(View.GONE);
                        } else {
                            tv_timer.setVisibility(View.VISIBLE);
                        }
                        tv_timer.initTimer();
                        tv_e_book_mulu.setVisibility(View.GONE);
                        v_bottom_line.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.GONE);
                    }
                } else {
                    tv_e_book_mulu.setVisibility(View.GONE);
                    v_bottom_line.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    viewpager.setNoScroll(true);
                }

                toolbar_title.setVisibility(View.GONE);
                ll_collect.setVisibility(View.GONE);
                iv_finish.setBackgroundResource(R.drawable.selector_ebook_practice);
                break;
            case 11:
                tv_timer.setVisibility(View.VISIBLE);
                tv_timer.initTimer();
                toolbar_title.setVisibility(View.GONE);
                tv_finish_or_scantron.setText(R.string.finish_submit);
                if (curr.is_favorite == 1) {
                    setCollected(true, curr);
                } else {
                    setCollected(false, curr);
                }
                setFinishEnable(true);
                break;
            case 12:
                toolbar_title.setText("演唱歌曲");
                ll_finish.setVisibility(View.GONE);
                ll_collect.setVisibility(View.GONE);
                practice_num.setVisibility(View.GONE);
                testing_bottom.setVisibility(View.GONE);
                break;
        }
        // These overrides run after the switch and win over any visibility it set.
        if (selfExam == 1) {
            ll_collect.setVisibility(View.INVISIBLE);
        }
        // A single page cannot be swiped, so the swipe hint is dropped.
        if (adapter.getCount() <= 1) {
            sdv_hint_slide_right.setVisibility(View.GONE);
        }
        if (AppContext.isBounded()) {
            initFingerAnimation();
        } else {
            sdv_hint_slide_right.setVisibility(View.GONE);
        }
        setFl_bottomVisibility(curr);
        initGame();
        // The start dialog is shown last, after the game setup in initGame has replaced the
        // toolbar title.
        if (showStart) {
            showStartDialog();
        }
    }

    public void initFingerAnimation() {
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(TestingActivity.this, R.anim.animation_test_finger);
        sdv_hint_slide_right.startAnimation(animationSet);
    }

    /**
     * Reuses the animation already attached to the colour options and restarts it only if it has
     * not started, so repeated calls do not stack new animations.
     */
    public void showColorBanAnimation() {
        if (ll_color_option.getAnimation() != null) {
            if (!ll_color_option.getAnimation().hasStarted()) {
                ll_color_option.getAnimation().start();
            }
        } else {
            AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(TestingActivity.this, R.anim.animation_show_color_ban);
            ll_color_option.setAnimation(animationSet);
            animationSet.start();
        }
    }

    public void initUploadAnimation() {

    }

    protected int consume_power;
    protected int tid, max_level;
    protected int mine_unlock_level;
    protected int sort;
    protected int rewards;

    /**
     * Game mode turns the screen into a level: the upload area is hidden, the title shows the
     * level number and both result dialogs are prepared in advance. Level data (consume_power,
     * rewards, max_level, sort, mine_unlock_level, tid) must already be set.
     */
    private void initGame() {
        if (isGame == 1) {
            fl_upload.setVisibility(View.GONE);
            PracticeBean curr = practiceBeanArrayList.get(viewpager.getCurrentItem());
            // Singing and rhythm questions start with submit disabled.
            if (StringUtils.isSing(curr, type) || StringUtils.isRhythm(curr.question_type, curr.stype)) {
                gameSetSubmitGray();
            }
            toast = CustomToast.getToast(this, "已经到达最高关卡");
            toolbar_title.setVisibility(View.VISIBLE);
            toolbar_title.setText("第" + sort + "关");
            practice_num.setVisibility(View.GONE);
            ll_collect.setVisibility(View.INVISIBLE);
            tv_finish_or_scantron.setText("提交");
            successDialog = new ChuangGuanSuccessDialog.Builder(this);
            successDialog.power = consume_power;
            successDialog.gold = rewards;
            successDialog.max_level = max_level;
            successDialog.sort = sort;
            successDialog.setTakePhotoClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which == 1 is the "next level" button; any other value leaves the game.
                    if (which == 1) {
                        // The checks run in order: not enough power first, then already past the
                        // top level, then a level that is not unlocked, which sends the user back
                        // to the level list.
                        if (AppContext.getInstance().getGameBean().user_power < consume_power) {
                            showToast("体力不足哟！");
                        } else if (sort > max_level) {
                            toast.show();
                        } else if (sort > mine_unlock_level) {
                            showToast("返回关卡列表开启新区域");
                            finishGame();
                            // The 500 ms delay leaves the toast and the back event time to go out
                            // before the activity closes.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        } else if (sort <= max_level) {
                            successDialog.startAnimation();
                            showProgress("请稍等");
                            levelInfoRequest.tid = tid;
                            levelInfoRequest.sort = sort;
                            levelInfoPresentImp.getThroughLevelInfo(levelInfoRequest);
                        } else {
                            showToast("已经到达最高关卡");
                        }
                    } else {
                        // isClickQuick marks an exit chosen from a dialog.
                        isClickQuick = true;
                        finishGame();
                        finish();
                    }
                }
            });
            failureDialog = new ChuangGuanFailureDialog.Builder(this);
            failureDialog.power = consume_power;
            failureDialog.setTakePhotoClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retrying costs consume_power. The steps below reset the same question: they
                    // clear the answer, grey out submit where needed, deduct power, tell the
                    // fragments, restart the timer and start time, then re-enable audio and replay
                    // the description.
                    if (which == 1) {
                        if (AppContext.getInstance().getGameBean().user_power < consume_power) {
                            showToast("体力不足哟！");
                        } else {
                            PracticeBean curr = practiceBeanArrayList.get(viewpager.getCurrentItem());
                            // "-1" is the no-answer value for select.
                            curr.select = "-1";
                            if (StringUtils.isSing(curr, type)) {
                                gameSetSubmitGray();
                            }
                            if (StringUtils.isRhythm(curr.question_type, curr.stype)) {
                                gameSetSubmitGray();
                            }
                            AppContext.getInstance().removeUserPawer(consume_power);
                            sendEvent(new ChuangGuanPlayAgainEvent());
                            tv_timer.clearTimer();
                            tv_timer.initTimer();
                            startTime = System.currentTimeMillis();
                            dialog.dismiss();
                            canPlayAudio = true;
                            speakerMode();
                            resetRecordStatus();
                            descriptionAudio();
                        }
                    } else {
                        isClickQuick = true;
                        finishGame();
                        finish();
                    }
                }
            });
        }
    }

    private void showStartDialog() {
        // Dialogs are not shown on a finishing activity, since showing a window there can fail.
        if (this == null || isFinishing()) return;
        startDialog = new ChuangGuanStartDialog.Builder(this);
        startDialog.create().show();
        // The start banner shows for one second. The dismiss goes through create() again on the
        // same builder.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDialog.create().dismiss();
            }
        }, 1000);
    }

    private void showUpLevelDialog(String pre_fame_name, String curr_fame_name) {
        if (this == null || isFinishing()) return;
        upLevelDialog = new ChuangGuanUpLevelDialog.Builder(this);
        upLevelDialog.pre_fame_name = pre_fame_name;
        upLevelDialog.curr_fame_name = curr_fame_name;
        upLevelDialog.create().show();
        // After two seconds the level-up notice hands over to the success dialog, so successDialog
        // must already exist, which initGame guarantees in game mode.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upLevelDialog.create().dismiss();
                successDialog.create().show();
            }
        }, 2000);
    }

    private void showDrapLevelDialog(String pre_fame_name, String curr_fame_name) {
        if (this == null || isFinishing()) return;
        drapLevelDialog = new ChuangGuanDropLevelDialog.Builder(this);
        drapLevelDialog.pre_fame_name = pre_fame_name;
        drapLevelDialog.curr_fame_name = curr_fame_name;
        drapLevelDialog.create().show();
        // Like the level-up notice, but it leads into the failure dialog.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drapLevelDialog.create().dismiss();
                failureDialog.create().show();
            }
        }, 2000);
    }

    /**
     * 将提交按钮设置为灰色
     */
    public void gameSetSubmitGray() {
        ll_finish.setEnabled(false);
        tv_finish_or_scantron.setTextColor(Color.parseColor("#999999"));
        iv_finish.setBackgroundResource(R.mipmap.practice_finish_gray);
    }

    /**
     * Only game runs post a back event, carrying the level number sort.
     */
    private void finishGame() {
        if (isGame == 1) {
            sendEvent(new ChuangGuanBackEvent(sort));
        }
    }

    private int del_done, del_error_gold, del_num;

    /**
     * Only error-sweep runs (type 9) report their done count, gold and count.
     */
    private void finishDelError() {
        if (type == 9) {
            sendEvent(new DelErrorEvent(del_done, del_error_gold, del_num));
        }
    }

    /**
     * Fill-in questions with stype 2 and question_type 5 cannot be collected: the button is
     * disabled and shows the pressed icon whatever b says.
     */
    private void setCollected(boolean b, PracticeBean curr) {
        if (curr.stype == 2 && curr.question_type == 5) {
            ll_collect.setEnabled(false);
            tv_collect.setEnabled(false);
            iv_collect_or_remove.setImageResource(R.mipmap.collect_pressed);
            tv_collect.setText(getResources().getString(R.string.collection));
        } else {
            ll_collect.setEnabled(true);
            tv_collect.setEnabled(true);
            if (b) {
                iv_collect_or_remove.setImageResource(R.drawable.bg_collected_selector);
                tv_collect.setText(R.string.cancel_collection);
            } else {
                iv_collect_or_remove.setImageResource(R.drawable.bg_collect_selector);
                tv_collect.setText(R.string.collection);
            }
        }
    }
}
