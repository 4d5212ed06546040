/*
 * Runs a full-screen rhythm-tapping test. Beat times parsed from the argument text become markers
 * that slide down toward the tap button in step with a song, and each touch on the button is
 * scored against those times. initData parses the arguments and beats. initView builds the frame
 * animations and waits for the first layout, which derives travel distance, speed and the
 * music/animation offset and then builds one animator per beat. Touches are timed from startTime,
 * which is set when the music starts, and judged against the beat at currentPosition, which each
 * finished marker advances. Tap and hold times collect in clickTimes, which onDestroy sends out
 * with the question's index, type and id; song completion or pausing dismisses the dialog.
 */
package com.alvolio.music.modules.practice.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.event.RhythmDataEvent;
import com.alvolio.music.modules.practice.beans.TimeBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TDevice;
import com.fenbevel.utils.MyLogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * State is built once per showing: beats, markers and the touch log all belong to this instance
 * and leave it only through the event sent in onDestroy.
 */
public class DialogBitFragment extends StudentBaseFragment {

    private int BIT_WIDTH;

    private int LONG_WIDTH;

    private int BG_WIDTH;


    @Bind(R.id.rl_content)
    ViewGroup rl_content;

    @Bind(R.id.iv_anim)
    ImageView iv_anim;

    @Bind(R.id.iv_click)
    ImageView iv_click;

    @Bind(R.id.iv_anim_long)
    ImageView iv_anim_long;

    @Bind(R.id.iv_center)
    ImageView iv_center;

    @Bind(R.id.rl_points)
    RelativeLayout rl_points;

    @Bind(R.id.iv_background)
    ImageView iv_background;

    /**
     * Host activity, giving access to the song's media player through mTestingService.
     */
    private TestingActivity mTestingActivity;

    /**
     * Beats parsed from the rhythm text in line order; mTList, currentPosition and the window
     * checks all use the same index into it.
     */
    private ArrayList<TimeBean> rhythm;
    /**
     * Recorded touches as strings in ms since startTime: a plain number for a tap and "down-up"
     * for a hold, the same shapes the rhythm text uses.
     */
    private ArrayList<String> clickTimes;


    /**
     * fileName comes from the song URL in flag[0]; rhythmStr is flag[1], with one beat per line.
     */
    private String rhythmStr, fileName;

    /**
     * Screen densityDpi divided by 160, e.g. 480 dpi gives 3.0. It scales the marker sizes and
     * picks the speed factor.
     */
    private float density;

    /**
     * Pixels a tap marker travels from its start just above rl_points to the middle of iv_click.
     */
    private float distanceToTarget;

    private int iv_click_height;

    /**
     * Beats per minute from flag[2]; scrollSpeed is proportional to it.
     */
    private float bpm;

    /**
     * Outcome of the most recent scored tap; it picks showRight or showWrong.
     */
    private boolean right = false;

    /**
     * This field and the two below are passed through from the arguments to the result bundle in
     * onDestroy.
     */
    private int question_type;

    private int id;

    /**
     * Number of beat slots, set once the markers are built; while it is 0, every touch is ignored.
     */
    private int size;

    private int index;

    /**
     * First beat time minus marker travel time in ms; its sign decides whether the music or the
     * animation starts first.
     */
    private long firstBeatDelay;

    /**
     * Selectors for restartAnimation that tell it which ImageView must show the drawable: CLICK
     * uses iv_anim, CLICK_WRONG iv_click, the BG pair iv_background and the FRAME pair iv_center.
     */
    private static final int CLICK = 0;

    public static final int CLICK_WRONG = 1;

    public static final int CLICK_BG_WRONG = 2;

    public static final int CLICK_FRAME_WRONG = 3;

    public static final int CLICK_BG_RIGHT = 4;

    public static final int CLICK_FRAME_RIGHT = 5;


    /**
     * 小竖直自动向下移动的速度
     */
    private float scrollSpeed;
    /**
     * 当前时间到小竖直移动到检测线 的时间
     */
    private long duration;
    /**
     * 开始打击的时间
     */
    private long startTime;

    /**
     * Time of the last touch-down in ms since startTime, kept so ACTION_UP can pair it with the
     * release time.
     */
    private long clickTime;

    /**
     * Holds one translation animator per beat, all started together; each animator's own start
     * delay spaces the markers.
     */
    private AnimatorSet mAnimatorSet;

    /**
     * Posts the delayed start of the music or the animation; onPause removes both runnables from
     * it.
     */
    private final Handler mHideHandler = new Handler();

    // 点击误差 + -200毫秒
    private static final int MAX_ERROR = 200;

    private static final int MIN_HEIGHT = 50;
    private static final int MIN_WIDTH = 50;

    /**
     * 当前按下是否为有效的长按
     */
    private boolean isLongClick = false;
    private float mLastMotionX;
    private float mLastMotionY;
    private long lastDownTime;
    private boolean mIsLongPressed = false;
    /**
     * Looping glow shown on iv_anim_long while a hold inside its window lasts.
     */
    private AnimationDrawable longClickDrawable;
    /**
     * One-shot flash played on iv_anim for a tap scored right.
     */
    private AnimationDrawable clickDrawable;
    private AnimationDrawable clickWrongDrawable;

    /**
     * One-shot flash for iv_background after a wrong touch.
     */
    private AnimationDrawable clickBgWrongDrawable;

    /**
     * Pulse on iv_background: it plays once after a right tap and is switched to looping while a
     * valid hold lasts.
     */
    private AnimationDrawable clickBgRightDrawable;

    /**
     * Frame animation placed on iv_center after a right tap; the hold path switches it to looping.
     */
    private AnimationDrawable clickFrameRightDrawable;

    /**
     * Frame animation placed on iv_center after a wrong touch.
     */
    private AnimationDrawable clickFrameWrongDrawable;

    /**
     * The bundle must hold a "flag" string array of song URL, rhythm text and bpm, plus the ints
     * "index", "type" and "id", all read in initData.
     */
    public static DialogBitFragment newInstance(Bundle bundle) {
        DialogBitFragment fragment = new DialogBitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_bit;
    }

    /**
     * One entry per beat, added in rhythm order by initAnimationAndViews, so mTList index i
     * matches rhythm index i. The touch handler reads type from it: 0 for a tap, 1 for a hold.
     */
    private class BeatSlot {
        public SimpleDraweeView mSimpleDraweeView;
        public long time;
        public int type;
        public volatile boolean isClicked;
        public int index;

    }

    /**
     * Installs the one touch listener that scores the game. It returns true for every event, so
     * the release after a hold is always delivered here.
     */
    @Override
    public void initEvent() {
        iv_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isLongClick = false;
                        // Touch time in song milliseconds. Before startRecord has run, startTime
                        // is 0, so this is the raw clock value; that lies outside every beat
                        // window, and addClickTime does not log it.
                        clickTime = System.currentTimeMillis() - startTime;

                        mLastMotionX = event.getX();
                        mLastMotionY = event.getY();
                        lastDownTime = event.getDownTime();
                        // Taps after the last marker has finished, or with no beats, are ignored.
                        // Equal to a non-zero size still goes on to score against the last beat.
                        if(currentPosition>size || size==0){
                            break;
                        }

                        // No marker has finished yet, so the touch is judged only against beat 0:
                        // a tap must fall within MAX_ERROR of it, and a hold within its widened
                        // window.
                        if (currentPosition == 0) {
                            BeatSlot beat = mTList.get(0);
                            if (beat.type == 0) {   //点击
                                if (!isClickOkByPosition(clickTime, 0)) {
                                    right = false;
                                } else {
                                    right = true;
                                }
                                // Logged whether the tap was right or wrong; the list keeps raw
                                // times, not results.
                                addClickTime();
                                // 不管怎么点击,都显示图标效果
                                if (right) {
                                    showRight();
                                } else {
                                    showWrong();
                                }
                                break;
                            } else {
                                // Hold start accepted: the looping hold visuals are shown, and
                                // both right animations are set to loop and restarted from their
                                // first frame. ACTION_UP stops them and logs the hold.
                                if (isLongClickOk(clickTime, currentPosition)) {//长点击，在区间内
                                    isLongClick = true;
                                    iv_center.setVisibility(View.INVISIBLE);

                                    iv_background.setVisibility(View.VISIBLE);

                                    iv_anim_long.setVisibility(View.VISIBLE);
                                    longClickDrawable.start();
                                    clickBgRightDrawable.setOneShot(false);
                                    if (clickBgRightDrawable.isRunning()) {
                                        clickBgRightDrawable.stop();
                                    }
                                    clickBgRightDrawable.start();

                                    clickFrameRightDrawable.setOneShot(false);
                                    if (clickFrameRightDrawable.isRunning()) {
                                        clickFrameRightDrawable.stop();
                                    }
                                    clickFrameRightDrawable.start();

                                } else {//不在区间内
                                    if (currentPosition >= 1) {
                                        BeatSlot curr_t = mTList.get(currentPosition - 1);
                                        if (curr_t.type == 0) {
                                            if (!isClickOkByPosition(clickTime, currentPosition - 1)) {
                                                right = false;
                                            } else {
                                                right = true;
                                            }
                                            addClickTime();
                                            if (right) {
                                                showRight();
                                            } else {
                                                showWrong();
                                            }
                                        } else {
                                            showWrong();
                                        }
                                    }
                                }
                                break;
                            }
                        }


                        //最后一个 不是长点击
                        if (currentPosition == size) {
                            // Every marker has finished, so the last beat is used. A tap here is
                            // accepted if it is near any beat in the rhythm, and a hold beat gives
                            // no feedback at all.
                            BeatSlot curr_t = mTList.get(currentPosition - 1);
                            if (curr_t.type == 0) {
                                if (!isClickOk(clickTime)) {//点击 时间区间
                                    right = false;
                                } else {
                                    right = true;
                                }
                                addClickTime();
                                if (right) {
                                    showRight();
                                } else {
                                    showWrong();
                                }
                            }
                            break;
                        }


                        // currentPosition is the next beat whose marker is still moving. A hold
                        // beat there is tried first, and a touch outside its window falls back to
                        // the beat that just finished.
                        if(mTList.get(currentPosition).type==1){
                            if (isLongClickOk(clickTime, currentPosition)) {//长点击
                                isLongClick = true;
                                iv_center.setVisibility(View.INVISIBLE);
                                iv_background.setVisibility(View.VISIBLE);

                                iv_anim_long.setVisibility(View.VISIBLE);
                                longClickDrawable.start();
                                clickBgRightDrawable.setOneShot(false);
                                if (clickBgRightDrawable.isRunning()) {
                                    clickBgRightDrawable.stop();
                                }
                                clickBgRightDrawable.start();

                                clickFrameRightDrawable.setOneShot(false);
                                if (clickFrameRightDrawable.isRunning()) {
                                    clickFrameRightDrawable.stop();
                                }
                                clickFrameRightDrawable.start();

                            } else {//长点击不在区间内
                                if (currentPosition >= 1) {
                                    // Fallback to the just-finished beat: a tap beat is scored
                                    // against its own window, while a finished hold beat makes the
                                    // touch wrong.
                                    BeatSlot curr_t = mTList.get(currentPosition - 1);
                                    if (curr_t.type == 0) {
                                        if (!isClickOkByPosition(clickTime, currentPosition - 1)) {
                                            right = false;
                                        } else {
                                            right = true;
                                        }
                                        addClickTime();
                                        if (right) {
                                            showRight();
                                        } else {
                                            showWrong();
                                        }
                                    } else {
                                        showWrong();
                                    }
                                }
                            }
                        }else{
                            // The next beat is a tap: the touch passes if it lies within MAX_ERROR
                            // of any beat in the rhythm.
                            if (currentPosition >= 1) {
                                BeatSlot beat = mTList.get(currentPosition - 1);
                                if (!isClickOk(clickTime)) {
                                    right = false;
                                } else {
                                    right = true;
                                }
                                addClickTime();
                                if (right) {
                                    showRight();
                                } else {
                                    showWrong();
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a hold that began inside its window is logged on release, as
                        // "down-up" in song ms, e.g. "2480-3510". The hold visuals are then
                        // stopped and hidden.
                        if (isLongClick) {
                            long endTime = System.currentTimeMillis() - startTime;
                            clickTimes.add(clickTime + "-" + endTime);

                            mIsLongPressed = false;
                            longClickDrawable.stop();
                            clickBgRightDrawable.stop();
                            clickFrameRightDrawable.stop();
                            iv_background.setVisibility(View.INVISIBLE);
                            iv_center.setVisibility(View.INVISIBLE);
                            iv_anim_long.setVisibility(View.INVISIBLE);
                        }
                        // iv_center is hidden on every release, whether tap or hold.
                        iv_center.setVisibility(View.INVISIBLE);
                        break;
                }
                return true;
            }
        });

    }



    /**
     * Skips logging until startTime is set, i.e. while the markers run ahead of a song that has
     * not started yet.
     */
    private void addClickTime() {
        if (startTime > 0) {
            clickTimes.add(String.valueOf(clickTime));
        }
    }

    /**
     * Plays the wrong tap, background and frame animations together, each restarted from its first
     * frame.
     */
    private void showWrong() {
        restartAnimation(clickWrongDrawable, CLICK_WRONG);
        restartAnimation(clickBgWrongDrawable, CLICK_BG_WRONG);

        restartAnimation(clickFrameWrongDrawable, CLICK_FRAME_WRONG);
    }

    /**
     * Counterpart of showWrong, using the click, background and frame animations for a right tap.
     */
    private void showRight() {
        restartAnimation(clickDrawable, CLICK);
        restartAnimation(clickBgRightDrawable, CLICK_BG_RIGHT);

        restartAnimation(clickFrameRightDrawable, CLICK_FRAME_RIGHT);
    }

    /**
     * Stops a running drawable so the start call replays it from the beginning.
     */
    private void restartAnimation(AnimationDrawable drawable) {
        if (drawable.isRunning() && drawable != null) {
            drawable.stop();
        }
        drawable.start();
    }

    /**
     * Attaches the drawable to its ImageView if it is not already there, then restarts it and
     * makes iv_background visible.
     */
    private void restartAnimation(AnimationDrawable drawable, int type) {
        switch (type) {
            case CLICK:
                // iv_anim gets clickDrawable only on first use; after that it is just restarted.
                if (iv_anim.getDrawable() == null) {
                    iv_anim.setImageDrawable(clickDrawable);
                }
                break;
            case CLICK_WRONG:
                if (iv_click.getDrawable() != clickWrongDrawable) {
                    iv_click.setImageDrawable(clickWrongDrawable);
                }
            case CLICK_BG_WRONG:
                if (iv_background.getDrawable() != clickBgWrongDrawable) {
                    iv_background.setImageDrawable(clickBgWrongDrawable);
                }
                break;
            case CLICK_FRAME_WRONG:
                if (iv_center.getDrawable() != clickFrameWrongDrawable) {
                    iv_center.setImageDrawable(clickFrameWrongDrawable);
                }
                break;
            case CLICK_BG_RIGHT:
                if (iv_background.getDrawable() != clickBgRightDrawable) {
                    iv_background.setImageDrawable(clickBgRightDrawable);
                }
                // Puts the background pulse back to one-shot, since a hold switches it to looping.
                clickBgRightDrawable.setOneShot(true);
                break;
            case CLICK_FRAME_RIGHT:
                if (iv_center.getDrawable() != clickFrameRightDrawable) {
                    iv_center.setImageDrawable(clickFrameRightDrawable);
                }
                break;
        }
        // AnimationDrawable.start has no effect while the animation is running, so it is stopped
        // first to replay from frame 0.
        if (drawable.isRunning() && drawable != null) {
            drawable.stop();
        }

        iv_center.setVisibility(View.INVISIBLE);
        iv_background.setVisibility(View.VISIBLE);

        drawable.start();
    }

    /**
     * Returns true if time lies strictly inside MAX_ERROR of any beat's time; it scans the whole
     * list. With beats at 1000 and 1500, a touch at 1350 passes through the second beat, while
     * 1250 fails both.
     */
    private boolean isClickOk(long time) {
        boolean result = false;
        for (int i = 0; i < rhythm.size(); i++) {
            int maxTime = rhythm.get(i).time + MAX_ERROR;
            int minTime = rhythm.get(i).time - MAX_ERROR;
            if (maxTime > time && minTime < time) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same strict window, but for beat i only: a beat at 1000 accepts 801 to 1199 ms and rejects
     * 800 and 1200.
     */
    private boolean isClickOkByPosition(long time, int i) {
        boolean result = false;
        int maxTime = rhythm.get(i).time + MAX_ERROR;
        int minTime = rhythm.get(i).time - MAX_ERROR;
        if (maxTime > time && minTime < time) {
            result = true;
        }
        return result;
    }

    /**
     * A hold beat accepts a press from 300 ms before its start to 300 ms after its end, both
     * bounds exclusive; a beat of 2000-3000 accepts 1701 to 3299.
     */
    private boolean isLongClickOk(long time, int i) {
        boolean result = false;
        if (rhythm.get(i).startTime - 300 < time && rhythm.get(i).endTime + 300 > time) {
            result = true;
        }
        return result;
    }

    /**
     * Count of markers whose animation has ended, incremented in onAnimationEnd. The touch handler
     * uses it as the index of the next beat whose marker is still moving.
     */
    private int currentPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the window transparent, title-less and full-screen before the base class inflates
        // the layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度充满全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;// 高度充满全屏

        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches cannot close the test; it ends when the song completes
        // or the fragment pauses.
        this.setCancelable(false);
        // Immersive sticky flags hide the status and navigation bars while keeping the layout
        // stable.
        iv_click.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void initData() {
        // Any host other than TestingActivity fails this cast.
        mTestingActivity = (TestingActivity) mActivity;
        Bundle bundle = getArguments();
        String[] strs = bundle.getStringArray("flag");
        fileName = StringUtils.getHttpFileName(strs[0]);

        rhythmStr = strs[1]; //节奏数据
        // An empty tempo string falls back to 90 bpm; any other text must parse as a float.
        bpm = StringUtils.isEmpty(strs[2]) ? 90 : Float.parseFloat(strs[2]);

        index = bundle.getInt("index");
        question_type = bundle.getInt("type");
        id = bundle.getInt("id");

        rhythm = new ArrayList<>();
        clickTimes = new ArrayList<>();
        getDmDensityDpi();
        // Fills rhythm from rhythmStr; paint() later reads it to time the first marker and build
        // every marker.
        initRhythm();
    }

    /**
     * Builds every frame animation from mipmap resources at 50 ms per frame, then hands off to
     * paint() for the setup that needs layout.
     */
    @Override
    public void initView() {
        // Pixel sizes from dp: 50 for a beat, 131 for the background and 150 for a hold.
        BIT_WIDTH = DisplayUtil.dp2px(mActivity, 50);
        BG_WIDTH = DisplayUtil.dp2px(mActivity, 131);
        LONG_WIDTH = DisplayUtil.dp2px(mActivity, 150);
        // Six frames, click_long_0 to click_long_5, loop as a 300 ms cycle while a hold lasts.
        longClickDrawable = new AnimationDrawable();
        longClickDrawable.setOneShot(false);
        for (int i = 0; i <= 5; i++) {
            int resId = getResources().getIdentifier("click_long_" + i, "mipmap",
                    mActivity.getPackageName());
            longClickDrawable.addFrame(new BitmapDrawable(getResources(),
                    BitmapFactory.decodeResource(getResources(), resId)), 50);
        }
        iv_anim_long.setImageDrawable(longClickDrawable);

        // Three 50 ms frames, bit_click, bit_click_wrong and bit_click again, make a 150 ms
        // one-shot blink on iv_click.
        clickWrongDrawable = new AnimationDrawable();
        clickWrongDrawable.setOneShot(true);
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                case 2:
                    clickWrongDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_click)), 50);

                    break;
                case 1:
                    clickWrongDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_click_wrong)), 50);
                    break;
                default:
                    break;
            }
        }


        // A transparent frame followed by bit_frame_0_1 to bit_frame_0_3, at 50 ms each.
        clickFrameWrongDrawable = new AnimationDrawable();
        clickFrameWrongDrawable.setOneShot(true);
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    clickFrameWrongDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
                    break;
                case 1:
                    clickFrameWrongDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_0_1)), 50);
                    break;
                case 2:
                    clickFrameWrongDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_0_2)), 50);
                    break;
                case 3:
                    clickFrameWrongDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_0_3)), 50);
                    break;
                case 4:
                    clickFrameWrongDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
                    break;
            }
        }


        // bit_frame_1_1 to bit_frame_1_3, with the last frame shown twice: 200 ms in all.
        clickFrameRightDrawable = new AnimationDrawable();
        clickFrameRightDrawable.setOneShot(true);
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    clickFrameRightDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_1_1)), 50);
                    break;
                case 1:
                    clickFrameRightDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_1_2)), 50);
                    break;
                case 2:
                    clickFrameRightDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_1_3)), 50);
                    break;
                case 3:
                    clickFrameRightDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_1_3)), 50);
                    break;
            }
        }


        // Starts and ends on a transparent frame, so the flash clears itself when the one-shot
        // finishes.
        clickBgWrongDrawable = new AnimationDrawable();
        clickBgWrongDrawable.setOneShot(true);
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    clickBgWrongDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
                    break;
                case 1:
                    clickBgWrongDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_wrong_1)), 50);
                case 2:
                    clickBgWrongDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_wrong_2)), 50);
                    break;
                case 3:
                    clickBgWrongDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_wrong_3)), 50);
                    break;
                case 4:
                    clickBgWrongDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
                    break;
            }
        }


        // Seven 50 ms frames, going transparent, bit_background_3, _2, _1, _2, _3, then
        // transparent, make a 350 ms pulse that rises and falls back.
        clickBgRightDrawable = new AnimationDrawable();
        clickBgRightDrawable.setOneShot(true);
        for (int i = 0; i < 7; i++) {
            switch (i) {
                case 0:
                    clickBgRightDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
                    break;
                case 1:
                    clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_3)), 50);
                    break;
                case 2:
                    clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_2)), 50);
                    break;
                case 3:
                    clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_1)), 50);
                    break;
                case 4:
                    clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_2)), 50);
                    break;
                case 5:
                    clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_3)), 50);
                    break;
                case 6:
                    clickBgRightDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
                    break;
            }
        }


        clickDrawable = new AnimationDrawable();
        clickDrawable.setOneShot(true);
        for (int i = 0; i < 9; i++) {
            //首帧与尾帧为透明
            if (i == 0 || i == 8) {
                clickDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
            } else {
                // Frame i uses click_(i-1), so frames 1 to 7 show click_0 to click_6; the whole
                // one-shot lasts 9 x 50 = 450 ms.
                int resId = getResources().getIdentifier("click_" + (i - 1), "mipmap",
                        mActivity.getPackageName());
                clickDrawable.addFrame(new BitmapDrawable(getResources(),
                        BitmapFactory.decodeResource(getResources(), resId)), 50);
            }
        }
        // All timing setup waits for layout, because the travel distance needs iv_click's measured
        // position.
        paint();
    }

    /**
     * Registers a layout listener that runs once. It computes geometry and speed, then, if any
     * beats were parsed, builds the markers and starts the game.
     */
    private void paint() {
        ViewTreeObserver viewTreeObserver = iv_click.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removed at once, so the setup below runs only once even though layout passes
                    // repeat.
                    iv_click.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    iv_click.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                iv_click_height = iv_click.getHeight(); // 点击控件的高度

                int[] point = new int[2];
                iv_click.getLocationInWindow(point); // 获取在整个窗口中的绝对坐标
                int[] pointsInW = new int[2];
                iv_click.getLocationInWindow(pointsInW);

                MyLogUtil.d(TAG, "onGlobalLayout: x = " + pointsInW[0] + " y = " + pointsInW[1]);
                MyLogUtil.d("TAG", getStatusBarHeight() + "状态栏的高度");

                // The target is iv_click's vertical middle plus half a 50 dp marker, in window
                // coordinates minus the status bar. Example: y 1400, height 200, density 3 and
                // status bar 72 give 1400 + 100 + 75 - 72 = 1503 px.
                distanceToTarget = point[1] + iv_click_height / 2 + 50.0F * density / 2.0F - TDevice
                        .getStatusBarHeight(mActivity);
                MyLogUtil.d(TAG, "onGlobalLayout: 竖直方向上的距离 " + distanceToTarget);

                // The factor grows with density, so markers move faster on denser screens; below
                // density 2 the default 0.215 is kept.
                float distancefactor = 0.215f;
                if (density >= 2 && density < 3) {
                    distancefactor = 0.215f;
                } else if (density >= 3 && density < 4) {
                    distancefactor = 0.35f;
                } else if (density >= 4) {
                    distancefactor = 0.45f;
                }

                // Pixels per millisecond: 90 bpm at factor 0.215 gives 90 x 0.215 / 60 = 0.3225.
                scrollSpeed = (bpm * distancefactor) / 60;

                // Travel time in ms, truncated: 1000 px at 0.3225 px/ms gives 3100 ms.
                duration = (long) (distanceToTarget / scrollSpeed);


                //得到动画与音乐开始的时间差
                if (rhythm.size() > 0) {
                    // A first beat that is a hold is timed from its start and sets firstLongClick.
                    // Example: a first tap at 4000 ms with 3100 ms of travel gives a delay of 900.
                    if (rhythm.get(0).tag == 0) {
                        firstBeatDelay = rhythm.get(0).time - duration;
                    } else {
                        firstBeatDelay = rhythm.get(0).startTime - duration;
                        firstLongClick = true;
                    }
                    // Not reached when rhythm is empty: then no markers are built, no music
                    // starts, and size stays 0, so touches are ignored.
                    initAnimationAndViews();
                }
            }
        });
    }

    private static DisplayMetrics displayMetrics;

    /**
     * Used when the animation leads: it marks startTime and starts the song once the markers have
     * run for |firstBeatDelay| ms.
     */
    private Runnable mStartAnimatorRunnable = new Runnable() {
        @Override
        public void run() {
            startRecord();
            startAnimation();
            mTestingActivity.mTestingService.getmMediaPlayer().start();
        }
    };

    /**
     * Used when the music leads: it starts all markers |firstBeatDelay| ms after the song began.
     */
    private Runnable mPlayMusicFirstRunnable = new Runnable() {
        @Override
        public void run() {
            MyLogUtil.d("BitActivity", "先播放音乐△t:" + Math.abs(firstBeatDelay) + " 后执行动画");
            mAnimatorSet.start();
        }
    };

    private void startAnimation() {
    }

    /**
     * Builds one marker view and animator per beat plus a matching BeatSlot, and wires song
     * completion to dismiss the dialog. It then starts the music and markers in the order
     * firstBeatDelay dictates.
     */
    private void initAnimationAndViews() {
        // Shared by all tap markers: a 50 dp square, centred horizontally, with a -50 dp top
        // margin so it starts just above rl_points.
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams((int) (50.0F
                * density), (int) (50.0F * density));

        centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerParams.setMargins(0, -(int) (50.0F * density), 0, 0);

        mAnimatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < rhythm.size(); i++) {
            // A hold bar's length is its duration at scrollSpeed plus half a marker: 1000 ms at
            // 0.3225 px/ms and density 2 gives 322 + 50 = 372 px.
            int height = (int) (scrollSpeed * (rhythm.get(i).endTime - rhythm.get(i).startTime)) +
                    (int) (50.0F * density) / 2;

            final SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mActivity);
            String resUrl = "res://" + mActivity.getPackageName() + "/" + R.mipmap.bit_point;

            //当前节奏是点击 还是 长按效果
            if (rhythm.get(i).tag == 0) {
                simpleDraweeView.setLayoutParams(centerParams);
                ImageLoaderUtils.display(resUrl, simpleDraweeView);
            } else if (rhythm.get(i).tag == 1) {
                RelativeLayout.LayoutParams rl_1 = new RelativeLayout.LayoutParams(
                        (int) (50.0F * density), height);
                rl_1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // A negative margin of the full height keeps the whole bar above the container at
                // the start.
                rl_1.setMargins(0, -height, 0, 0);
                simpleDraweeView.setLayoutParams(rl_1);
                simpleDraweeView.setBackgroundResource(R.drawable.bit_long);
            }

            Animator animator = null;
            if (rhythm.get(i).tag == 0) {
                animator = ObjectAnimator.ofFloat(simpleDraweeView, "translationY", 0f,
                        distanceToTarget)
                        .setDuration(duration);
            } else {
                // The bar travels its extra length minus one marker, and gets extra time equal to
                // its duration. Its top therefore ends where a tap marker's top ends, at roughly
                // the tap speed.
                float tranHeight = distanceToTarget + height + -50.0F * density;
                long time = duration + rhythm.get(i).endTime - rhythm.get(i).startTime;
                animator = ObjectAnimator.ofFloat(simpleDraweeView, "translationY", 0f,
                        tranHeight)
                        .setDuration(time);
            }
            // Delays are relative to the first beat, so the first marker leaves at once. For
            // example, beats 1000, 1500-2500 and 3000 start at 0, 500 and 2000 ms.
            if (i == 0) {
                animator.setStartDelay(0);
            } else {    //设置不一样的 延迟时间
                if (rhythm.get(i).tag == 0) {
                    animator.setStartDelay(rhythm.get(i).time - (firstLongClick ? rhythm.get(0).startTime : rhythm
                            .get(0).time));
                } else {
                    animator.setStartDelay(rhythm.get(i).startTime - (firstLongClick ? rhythm
                            .get(0).startTime : rhythm.get(0).time));
                }
            }
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Each marker view joins rl_points only when its animator starts and leaves
                    // when it ends, so only moving markers are attached.
                    rl_points.addView(simpleDraweeView);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    int[] location = new int[2];
                    simpleDraweeView.getLocationOnScreen(location);

                    rl_points.removeView(simpleDraweeView);
                    // A marker ending means its beat has reached the target; the touch handler
                    // uses this advance to pick the beat it judges.
                    currentPosition++;

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animators.add(animator);

            // 初始化 BeatSlot
            BeatSlot beat = new BeatSlot();
            beat.index = i;
            beat.mSimpleDraweeView = simpleDraweeView;
            beat.time = (rhythm.get(i).tag == 0) ? rhythm.get(i).time : rhythm.get(i).endTime; //长按取结束时间
            beat.type = rhythm.get(i).tag;
            beat.isClicked = false;
            mTList.add(beat);
        }

        // Set after the loop, so touches stay ignored until every slot exists.
        size = mTList.size();

        // The song is prepared here, before the start logic below calls start on the same player.
        mTestingActivity.initMediaPlayer(fileName);
        mTestingActivity.mTestingService.getmMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The end of the song finishes the test: the player is released and the dialog
                // dismissed.
                mTestingActivity.realseMediaPlayer();
                right = false;
                dismissAllowingStateLoss();
            }
        });

        // All animators share one start; their start delays supply the spacing.
        mAnimatorSet.playTogether(animators);


        // Positive delay: the first beat in the song comes later than one marker's travel time, so
        // the song and startTime begin now and the markers follow. Example: a beat at 4000 with
        // 3100 ms of travel means a 900 ms wait, and the first marker arrives at 900 + 3100 = 4000
        // ms.
        if (firstBeatDelay > 0) {
            startRecord();
            startAnimation();
            mTestingActivity.mTestingService.getmMediaPlayer().start();
            mHideHandler.postDelayed(mPlayMusicFirstRunnable, Math.abs(firstBeatDelay));
        } else if (firstBeatDelay < 0) {
            // Negative delay: the markers start now and the song starts after |firstBeatDelay| ms.
            // Example: a beat at 2000 with 3100 ms of travel gives -1100, so the song starts at
            // 1100 ms and the marker lands 2000 ms into it.
            MyLogUtil.d("BitActivity", "先执行动画△t:" + Math.abs(firstBeatDelay) + " 后播放音乐");
            mAnimatorSet.start();
            mHideHandler.postDelayed(mStartAnimatorRunnable, Math.abs(firstBeatDelay));
        } else {
            // Zero delay: the clock, the song and the markers all start together.
            startRecord();
            MyLogUtil.d("BitActivity", "音乐播放和动画 同步执行（开始时间相同）");
            startAnimation();
            mTestingActivity.mTestingService.getmMediaPlayer().start();
            mAnimatorSet.start();
        }


    }

    /**
     * density is densityDpi over 160, so 160 dpi gives 1.0 and 480 dpi gives 3.0; the metrics are
     * also kept in the static field.
     */
    private void getDmDensityDpi() {
        displayMetrics = new DisplayMetrics();
        displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.densityDpi / 160f;
    }

    /**
     * Set when the first beat is a hold; start delays are then measured from its start time
     * instead of a tap time.
     */
    private boolean firstLongClick = false;


    /**
     * Each non-empty line is one beat. A "start-end" line in ms becomes a hold (tag 1), built with
     * end minus start, start and end; any other line becomes a tap (tag 0) at that time. Example:
     * "1500-2500" gives a 1000 ms hold.
     */
    private void initRhythm() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader
                    (new ByteArrayInputStream(rhythmStr.getBytes())));
            MyLogUtil.d("BitActivity", rhythmStr);
            String str;
            while ((str = reader.readLine()) != null) {
                if (!StringUtils.isEmpty(str)) {
                    TimeBean timeBean;
                    if (str.contains("-")) {
                        String[] strs = str.split("-");
                        Integer i = StringUtils.parseInt(strs[1]) - StringUtils.parseInt(strs[0]);

                        timeBean = new TimeBean(i.intValue(), 1, StringUtils.parseInt(strs[0]),
                                StringUtils.parseInt(strs[1]));
                    } else {
                        Integer i = StringUtils.parseInt(str);
                        timeBean = new TimeBean(i.intValue(), 0);
                    }
                    rhythm.add(timeBean);
                }
            }
        } catch (IOException e) {
            // A read failure keeps the beats parsed before it and shows a toast.
            e.printStackTrace();
            showToast("数据解析异常");
        }
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Slots in beat order, filled once by initAnimationAndViews; size is set to its length.
     */
    private List<BeatSlot> mTList = new ArrayList<>();

    /**
     * Whatever ended the test, this sends the touch log, with index, type and id, in a
     * RhythmDataEvent.
     */
    @Override
    public void onDestroy() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("flag", clickTimes);
        bundle.putInt("index", index);
        bundle.putInt("type", question_type);
        bundle.putInt("id", id);
        sendEvent(new RhythmDataEvent(bundle));
        super.onDestroy();
        System.gc();
        MyLogUtil.e("DialogBitFragment", "打击界面销毁");
    }

    /**
     * Leaving the screen ends the test: pending delayed starts are dropped so nothing starts after
     * dismissal, and the dialog is dismissed.
     */
    @Override
    public void onPause() {
        super.onPause();
        mHideHandler.removeCallbacks(mPlayMusicFirstRunnable);
        mHideHandler.removeCallbacks(mStartAnimatorRunnable);
        dismissAllowingStateLoss();
    }

    /**
     * startTime is the zero point for all touch times; it is set right before the song starts, so
     * clickTime approximates the song position.
     */
    private void startRecord() { // click 定时任务开始的时间
        startTime = System.currentTimeMillis();
    }
}
