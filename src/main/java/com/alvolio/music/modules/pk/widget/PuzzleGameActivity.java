/*
 * Runs one puzzle round. initData reads the image, the piece count and the game id from the
 * launching bundle, and reads the power and gold costs from the app config. initView sizes the
 * PuzzleRelativeLayout square to the screen, and then a start click or a 2-second delay begins the
 * game and the on-screen timer. The pause, restart, tip and upload-retry dialogs report back
 * through onCLickOk and onClickCancle, which branch on each dialog's tag. On completion, elapsed
 * seconds are measured from startTime and uploaded; a successful upload opens PuzzleBillActivity
 * with the returned rank data.
 */
package com.alvolio.music.modules.pk.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentUseGold;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.DialogFragmentWithPowerConfirm;
import com.alvolio.music.common.views.DialogFragmentWithPuzzlePause;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.PuzzleRelativeLayout;
import com.alvolio.music.common.views.PuzzleSuccessDialog;
import com.alvolio.music.common.views.TimeTextView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.UpdateGameListEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.pk.presenter.PuzzleGameUploadPresenterImpl;
import com.alvolio.music.modules.pk.view.UploadPuzzleView;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameNoticeResultRequest;
import com.alvolio.music.modules.pk.vo.request.GetUploadPuzzleGameResultRequest;
import com.alvolio.music.modules.pk.vo.response.GetPuzzleGameNoticeResultResponse;
import com.alvolio.music.modules.pk.vo.response.GetUploadPuzzleGameResultResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.FileUtil;

import java.io.Serializable;

/**
 * @desc:拼图游戏界面
 */
public class PuzzleGameActivity extends StudentBaseActivity implements View.OnClickListener, OnClickCancleListener,
        OnClickOkListener, PuzzleRelativeLayout.onPlayStateListener, UploadPuzzleView, DialogFragmentWithSingleConfirm.OnSingleConfirmClickListener {

    @Bind(R.id.image_back)
    ImageView back;
    @Bind(R.id.lin_puzzle_game_layout)
    FrameLayout puzzleGame;
    /**
     * These are the tags for the four dialogs; each dialog echoes its tag to onCLickOk or
     * onClickCancle, which branch on it.
     */
    public static final String PAUSE = "PAUSE";
    public static final String RESTART = "RESTART";
    public static final String TIPS = "TIPS";
    public static final String UPLOAD = "UPLOAD";
    private DialogFragmentUseGold mTipsDialogFragment;
    private DialogFragmentWithPowerConfirm mUsePowerDialog;
    private DialogFragmentWithConfirm uploadDialogFragment;
    private DialogFragmentWithConfirm restartGameDialogFragment;
    private DialogFragmentWithPuzzlePause pauseGameDialogFragment;

    private String mType;

    private TimeTextView timeTextView;
    /**
     * pauseState and restartState are true while the pause or restart dialog is open, so
     * onBackPressed does not open a second pause dialog on top.
     */
    private boolean pauseState;
    private boolean restartState;
    private ImageView pause;
    private TextView restart;
    private TextView mTip;
    private TextView detail;
    private int mPosition;
    /**
     * powerNeed and noticeGold stay strings from config and are parsed with Integer.parseInt
     * wherever a number is needed, so a non-numeric value throws NumberFormatException at that
     * point.
     */
    private String gameId, mImageUrl, mImageDesc, mDrawName, mFileName, powerNeed, noticeGold;

    /**
     * Total piece count from the bundle; its square root becomes the column count.
     */
    private int small_pic;
    private int mUsedTime;
    private FrameLayout mGameLayoutParent;
    private PuzzleRelativeLayout mV;
    private Bitmap mImageBit;
    private PuzzleGameUploadPresenterImpl presenter;
    private GetUploadPuzzleGameResultRequest mRequest;
    private GetPuzzleGameNoticeResultRequest mNoticeRequest;
    private PuzzleSuccessDialog.Builder mDialog;
    /**
     * startTime is the game start in wall-clock milliseconds and is pushed forward by each paused
     * span; pauseTime records when the current pause or restart dialog opened.
     */
    private long startTime;
    private long pauseTime;

    private DialogFragmentWithSingleConfirm dialogBitMapError;
    private DialogFragmentWithSingleConfirm dialogTimeTextError;
    /**
     * Becomes false once a round starts; from then on, back opens the pause dialog instead of
     * leaving.
     */
    private boolean canBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the bound puzzleGame view, which must already be bound at this point.
        setSystemBarHide();
    }

    @Override
    protected void initData() {
        super.initData();
        // The launching intent must carry every extra inside a nested bundle under the key
        // "bundle".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        small_pic = bundle.getInt("count");
        gameId = bundle.getString("gameId");
        mFileName = bundle.getString("fileName");
        mImageUrl = bundle.getString("image");
        mImageDesc = bundle.getString("desc");
        mDrawName = bundle.getString("drawName");
        mPosition = bundle.getInt("position");
        // Can yield null; initView then shows the image error dialog instead of handing the bitmap
        // to the puzzle view.
        mImageBit = FileUtil.getBitMap(mFileName);
        mType = bundle.getString("type");
        // Both costs are read as strings from the app-wide config bean.
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_puzzle.physical;
        noticeGold = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_puzzle.notice_gold;
    }

    @Override
    protected void initEvent() {
        pause.setOnClickListener(this);
        restart.setOnClickListener(this);
        detail.setOnClickListener(this);
        mV.setOnPlayStateListener(this);
        mV.setClickView(pause,restart);
        back.setOnClickListener(this);
        mTip.setOnClickListener(this);
        // Type "start" waits for the user to press start. Any other type starts at once: restart
        // is locked, back is hidden and disabled, and the round begins after 2000 ms.
        if (mType.equals("start")) {
            restart.setTag("start");
        } else {
            restart.setTag("restart");
            restart.setClickable(false);
            back.setVisibility(View.GONE);
            canBack=false;
            restart.setText("重新拼图");
            pause.setVisibility(View.VISIBLE);
            timeTextView.setVisibility(View.VISIBLE);
            // timeTextView is null-checked because onDestroy may have cleared it during the
            // 2-second delay.
            mGameLayoutParent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (timeTextView != null) {
                        timeTextView.initTimer();
                    }
                    startTime = System.currentTimeMillis();
                    mV.startPuzzleGame();
                    mTip.setVisibility(View.VISIBLE);
                }
            }, 2000);
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_puzzle_game);
        // Most game controls sit inside the PuzzleRelativeLayout, so they are looked up from mV
        // rather than from the activity.
        mV = (PuzzleRelativeLayout) findViewById(R.id.puzzleLayout);
        mGameLayoutParent = (FrameLayout) mV.findViewById(R.id.frame_puzzle_game_layout);
        timeTextView = (TimeTextView) findViewById(R.id.tv_puzzle_timer);
        pause = (ImageView) mV.findViewById(R.id.img_puzzle_game_pause);
        restart = (TextView) mV.findViewById(R.id.tv_puzzle_game_restart);
        detail = (TextView) mV.findViewById(R.id.tv_puzzle_game_detail);
        mTip = (TextView) mV.findViewById(R.id.tv_puzzle_game_tip);
    }

    /**
     * Needs small_pic and mImageBit from initData and the views from initContentView.
     */
    @Override
    protected void initView() {
        super.initView();
        // The column count is the truncated square root of the piece count, e.g. 9 pieces gives 3
        // columns, and 10 pieces also gives 3 because 3.16 is cast down.
        mV.setColumn((int) Math.sqrt(small_pic));
        // The frame is square: screen width minus 30 dp. kuangPx is 33/1042 of that width and is
        // removed from each side, e.g. a 1042 px frame gives kuangPx 33 and a puzzle width of 1042
        // - 66 = 976 px.
        int gameWidth = DisplayUtil.getWidthInPx(this) - DisplayUtil.dp2px(this, 30);
        float kuangPx = gameWidth * 33 / 1042f;
        mV.setPuzzleWidth((int) (gameWidth - 2 * kuangPx));
        if (mImageBit != null) {
            mV.setBitMap(mImageBit);
        } else {
            showBitMapError();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gameWidth, gameWidth);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mGameLayoutParent.setLayoutParams(params);
        // The pause button and the timer stay hidden until the game starts.
        pause.setVisibility(View.GONE);
        timeTextView.setVisibility(View.GONE);
    }

    /**
     * Built once and reused; confirming it ends the activity through onConfirmClick.
     */
    public void showBitMapError() {
        if (dialogBitMapError == null) {
            dialogBitMapError = DialogFragmentWithSingleConfirm.newInstance("图片加载失败,请重新开始");
            dialogBitMapError.setOnSingleConfirmClickListener(this);
            dialogBitMapError.setCancelable(false);
        }
        DialogHelp.showSpecifiedFragmentDialog(dialogBitMapError, fragmentManager, "bitMapError");
    }

    @Override
    public void onConfirmClick(String tag) {
        // Both error dialogs finish the activity, since the round cannot go on without an image or
        // a timer.
        switch (tag) {
            case "bitMapError":
                finish();
                break;
            case "timeError":
                finish();
                break;
        }
    }

    @Override
    public void initPresenter() {
        mRequest = new GetUploadPuzzleGameResultRequest();
        mNoticeRequest = new GetPuzzleGameNoticeResultRequest();
        presenter = new PuzzleGameUploadPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_puzzle_game_restart:
                // Restart is locked while a round runs; cancelling the restart dialog re-enables
                // it.
                restart.setClickable(false);
                back.setVisibility(View.GONE);
                canBack = false;
                // The tag separates the first press, which starts the game, from later presses,
                // which open the restart dialog.
                if (v.getTag().equals("start")) {
                    v.setTag("restart");
                    detail.setVisibility(View.GONE);
                    // Detail is hidden, so restart's left margin drops to zero.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) restart.getLayoutParams();
                    params.leftMargin = 0;
                    restart.setLayoutParams(params);
                    restart.setText("重新拼图");
                    timeTextView.initTimer();
                    startTime = System.currentTimeMillis();
                    mV.startPuzzleGame();
                    pause.setVisibility(View.VISIBLE);
                    mTip.setVisibility(View.VISIBLE);
                    timeTextView.setVisibility(View.VISIBLE);
                } else {
                    restart();
                }
                break;
            case R.id.tv_puzzle_game_tip:
                helpTip();
                break;
            case R.id.img_puzzle_game_pause:
                pause();
                break;
            case R.id.tv_puzzle_game_detail:
                // Opens the detail screen with from "detail" and ispass "0", unlike the "game"/"1"
                // pair sent after a successful upload.
                Bundle bundle = new Bundle();
                bundle.putString("name", mDrawName);
                bundle.putString("gameId", gameId);
                bundle.putString("image", mImageUrl);
                bundle.putString("desc", mImageDesc);
                bundle.putString("from", "detail");
                bundle.putString("ispass", "0");
                bundle.putString("fileName", mFileName);
                toActivity(PuzzleDrawDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void pause() {
        // Captures the timer text as the dialog message before pausing; pauseTime lets onCLickOk
        // shift startTime by the paused span.
        pauseState = true;
        String message = timeTextView.getText().toString();
        setPauseDialogFragment(message, "继续游戏", "退出游戏");
        DialogHelp.showSpecifiedFragmentDialog(pauseGameDialogFragment, fragmentManager, PAUSE);
        timeTextView.pause();
        pauseTime = System.currentTimeMillis();
    }

    private void setPauseDialogFragment(String message, String ok, String cancle) {
        // Only the first call configures the dialog; later calls just refresh its message with the
        // current time.
        if (pauseGameDialogFragment == null) {
            pauseGameDialogFragment = new DialogFragmentWithPuzzlePause();
            pauseGameDialogFragment.setOnClickOkListener(this);
            pauseGameDialogFragment.setOnClickCancleListener(this);
            pauseGameDialogFragment.setCancelable(false);
            pauseGameDialogFragment.setTag(PAUSE);
            pauseGameDialogFragment.setTitle("提示");
            pauseGameDialogFragment.setOk(ok);
            pauseGameDialogFragment.setCancel(cancle);
        }
        pauseGameDialogFragment.setMessage(message);
    }
    private void restart() {
        restartState = true;
        // The message and power are fixed when the dialog is first built, because
        // setRestartDialogFragment ignores them once mUsePowerDialog exists.
        String message = "每关需消耗" + powerNeed + "个";
        String power = powerNeed;
        setRestartDialogFragment(message, power, null, null);
        DialogHelp.showSpecifiedFragmentDialog(mUsePowerDialog, fragmentManager, RESTART);
        // The timer stops while the dialog is open; cancelling resumes it and shifts startTime by
        // the pause.
        timeTextView.pause();
        pauseTime = System.currentTimeMillis();
    }

    private void setRestartDialogFragment(String message, String power, String ok, String cancle) {
        if (mUsePowerDialog == null) {
            mUsePowerDialog = DialogFragmentWithPowerConfirm.newInstance(message, power);
            mUsePowerDialog.setCancelable(false);
            mUsePowerDialog.setTag(RESTART);
            mUsePowerDialog.setOnClickCancleListener(this);
            mUsePowerDialog.setOnClickOkListener(this);
        }
    }

    private void tipUpload() {
        // Shown after a failed upload; confirming resends mRequest, which already holds puzzle_id
        // and used_time from the first attempt.
        String message = "数据上传失败,是否重试?";
        setUploadDialogFragment(message, "重试", "取消");
        DialogHelp.showSpecifiedFragmentDialog(uploadDialogFragment, fragmentManager, UPLOAD);
    }

    private void setUploadDialogFragment(String message, String ok, String cancle) {
        if (uploadDialogFragment == null) {
            uploadDialogFragment = new DialogFragmentWithConfirm();
            uploadDialogFragment.setOnClickCancleListener(this);
            uploadDialogFragment.setOnClickOkListener(this);
            uploadDialogFragment.setCancelable(false);
            uploadDialogFragment.setTag(UPLOAD);
            uploadDialogFragment.setTitle("提示");
            uploadDialogFragment.setOk(ok);
            uploadDialogFragment.setCancel(cancle);
        }
        uploadDialogFragment.setMessage(message);
    }

    private void helpTip() {
        // The cost shown is the configured notice gold; the balance is only checked on confirm in
        // onCLickOk.
        String message = "需要消耗" + noticeGold;
        String messageTip = "是否需要提示?";
        setTipsDialogFragment(message, messageTip, "提示帮助", "我再试试");
        DialogHelp.showSpecifiedFragmentDialog(mTipsDialogFragment, fragmentManager, TIPS);
    }

    private void setTipsDialogFragment(String message, String messageTip, String ok, String cancle) {
        if (mTipsDialogFragment == null) {
            mTipsDialogFragment = new DialogFragmentUseGold();
            mTipsDialogFragment.setOnClickCancleListener(this);
            mTipsDialogFragment.setOnClickOkListener(this);
            mTipsDialogFragment.setCancelable(false);
            mTipsDialogFragment.setTag(TIPS);
            mTipsDialogFragment.setTitle("提示");
            mTipsDialogFragment.setOk(ok);
            mTipsDialogFragment.setCancel(cancle);
        }
        mTipsDialogFragment.setMessage(message);
        mTipsDialogFragment.setMessageTip(messageTip);
    }

    @Override
    public void onCLickOk(String tag) {
        // Resuming shifts startTime so the pause is not counted, e.g. start at 10,000 ms, pause at
        // 40,000 and resume at 55,000 gives startTime 25,000, and finishing at 85,000 counts 60 s.
        if (tag.equals(PAUSE)) {
            pauseState = false;
            startTime += System.currentTimeMillis() - pauseTime;
            timeTextView.restart();
        } else if (tag.equals(RESTART)) {
            // Confirming a restart deducts the configured power locally, clears the timer and
            // resets the puzzle view; the timer starts again in restartPuzzle, the play-state
            // callback.
            AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));
            restartState = false;
            timeTextView.setText("00:00:00");
            timeTextView.clearTimer();
            mV.reSetPuzzleView();
        } else if (tag.equals(UPLOAD)) {
            showProgress(getResources().getString(R.string.waiting_moment));
            presenter.puzzleGameUpload(mRequest);
        } else if (tag.equals(TIPS)) {
            // Gold is checked against the local balance before any request; the response's
            // mine_gold_num then replaces that balance in getPuzzleGameNoticeCallback.
            if (AppContext.getInstance().getGameBean().getUser_gold() < Integer.parseInt(noticeGold)) {
                showToast("金币不足请先获取金币");
            } else {
                mNoticeRequest.puzzle_id = Integer.parseInt(gameId);
                presenter.puzzleGameNotice(mNoticeRequest);
            }
        }
        // Reapplies the immersive flags after every dialog choice.
        setSystemBarHide();
    }

    @Override
    public void onClickCancle(String tag) {
        // Cancelling the pause dialog quits the round and ends the activity without uploading.
        if (tag.equals(PAUSE)) {
            finish();

        } else if (tag.equals(RESTART)) {
            restart.setClickable(true);
            restartState = false;
            // Same pause compensation as resuming from the pause dialog.
            startTime += System.currentTimeMillis() - pauseTime;
            timeTextView.restart();
        }
        setSystemBarHide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling timeTextView lets the delayed start runnable and restartPuzzle detect that the
        // activity is gone.
        if (timeTextView != null) {
            timeTextView.onDestroy();
            timeTextView = null;
        }

        if (mImageBit != null) {
            // The bitmap is recycled here, so nothing may draw it after destroy.
            mImageBit.recycle();
            mImageBit = null;
        }
    }

    @Override
    public void upDateResult() {
        timeTextView.pause();
        // The long difference is cast to int before dividing, giving whole seconds, e.g. 61,999 ms
        // becomes 61.
        mUsedTime = (int) (System.currentTimeMillis() - startTime) / 1000;
        mDialog = new PuzzleSuccessDialog.Builder(PuzzleGameActivity.this);
        mDialog.create().show();
        // The upload waits for the 1.5 s timer so the success dialog shows first.
        timer.start();
    }

    /**
     * Created with the activity and started by upDateResult; ticks are ignored and onFinish does
     * the work.
     */
    CountDownTimer timer = new CountDownTimer(1500, 10) {
        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {
            mDialog.dismiss();
            showProgress(getResources().getString(R.string.waiting_moment));
            // puzzle_id and used_time stay on mRequest, so a retry from the upload dialog sends
            // the same values.
            mRequest.puzzle_id = Integer.parseInt(gameId);
            mRequest.used_time = mUsedTime;
            presenter.puzzleGameUpload(mRequest);
        }
    };

    @Override
    public void restartPuzzle() {
        // Play-state callback: restarts the timer and the game clock, or shows an error dialog if
        // the timer view has been released.
        if (timeTextView != null) {
            timeTextView.initTimer();
            startTime = System.currentTimeMillis();
        } else {
            showTimeTextError();
        }
    }

    public void showTimeTextError() {
        if (dialogTimeTextError == null) {
            dialogTimeTextError = DialogFragmentWithSingleConfirm.newInstance("计时初始失败,请重新开始");
            dialogTimeTextError.setOnSingleConfirmClickListener(this);
            dialogTimeTextError.setCancelable(false);
        }
        DialogHelp.showSpecifiedFragmentDialog(dialogTimeTextError, fragmentManager, "timeError");
    }

    @Override
    public void getPuzzleGameUploadCallback(GetUploadPuzzleGameResultResponse response) {
        // Code 0 refreshes the game-list entry at mPosition through the event bus and hands the
        // result and rank list to PuzzleBillActivity; any other code offers a retry.
        if (response.code == 0) {
            BusProvider.getBusInstance().post(new UpdateGameListEvent(mPosition));
            Bundle bundle = new Bundle();
            bundle.putInt("count", small_pic);
            bundle.putInt("position", mPosition);
            bundle.putString("gameId", gameId);
            bundle.putString("image", mImageUrl);
            bundle.putString("desc", mImageDesc);
            bundle.putString("fileName", mFileName);
            bundle.putString("name", mDrawName);
            bundle.putString("from", "game");
            bundle.putString("ispass", "1");
            bundle.putString("noticeGold",noticeGold);
            bundle.putString("powerNeed",powerNeed);
            bundle.putSerializable("userInfo", response.data.getStudent_info());
            bundle.putSerializable("rankInfo", (Serializable) response.data.getList());
            toActivity(PuzzleBillActivity.class, bundle);
            finish();
        } else {
            tipUpload();
        }
    }

    @Override
    public void getPuzzleGameNoticeCallback(GetPuzzleGameNoticeResultResponse response) {
        if (response.code == 0) {
            // The returned gold count replaces the local one before the hint is applied to the
            // board.
            AppContext.getInstance().updateGameGold(response.data.mine_gold_num);
            mV.helpPuzzle();
        } else {
            showErrorToast(response.msg);
        }
    }

    @Override
    public void getPuzzleGameNoticeError() {

    }

    @Override
    public void getPuzzleGameUploadError() {
        hideProgress();
        // The retry dialog appears 600 ms after the progress indicator is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tipUpload();
            }
        }, 600);
    }

    @Override
    public void onBackPressed() {
        // Before a round starts, back leaves. During play it opens the pause dialog unless the
        // pause or restart dialog is already up, and otherwise does nothing.
        if (canBack) {
            finish();
        } else if (!pauseState && !restartState) {
            pause();
        }
    }

    private void setSystemBarHide() {
        // Sticky immersive mode hides the status and navigation bars, which reappear only briefly
        // after a swipe.
        puzzleGame.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }
}
