/*
 * Runs a full-screen, non-cancellable rhythm exercise dialog. Rhythm text from the arguments is
 * parsed into beats: a tap at a time, or a hold from a start time to an end time. After layout,
 * the tap button's on-screen position sets a travel distance, and bpm with screen density sets a
 * speed. A tall container holding one marker per beat then slides down at that speed, and the
 * audio and timing clock start once the markers reach the button. Each touch-down records its
 * offset from that clock and plays the tap animations. On destroy, the offsets are posted with the
 * question's index, type and id as a RhythmDataEvent.
 */
package com.alvolio.music.modules.practice.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.event.RhythmDataEvent;
import com.alvolio.music.modules.practice.beans.TimeBean;
import com.alvolio.music.utils.DisplayUtil;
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
 * 节奏跑道Fragment封装
 */
public class DialogBitFragmentByFeng extends StudentBaseFragment {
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
    FrameLayout rl_points;
    @Bind(R.id.rl_animation)
    RelativeLayout rl_animation;
    @Bind(R.id.iv_background)
    ImageView iv_background;
    /**
     * Linear translationY animator that moves the marker container down. Created in
     * startAnimation.
     */
    ObjectAnimator animator_paodao;
    // 点击动画
    private AnimationDrawable clickDrawable;
    // 弹框动画
    // 正确
    private AnimationDrawable clickBgRightDrawable;
    // 长按
    private AnimationDrawable longClickDrawable;
    // 错误动画
    private AnimationDrawable clickFrameWrongDrawable;
    private AnimationDrawable clickFrameRightDrawable;
    private AnimationDrawable clickWrongDrawable;
    private AnimationDrawable clickBgWrongDrawable;

    // 运动到底部的高度
    private int dismiss_h;
    private TestingActivity mTestingActivity;
    // 节奏
    private String rhythmStr;
    private float bpm;
    //音频路径
    private String fileName;
    private int index;
    private int question_type;

    private int id;
    // 拍子的宽度
    private int BIT_WIDTH, LONG_WIDTH, BG_WIDTH;
    private boolean right = false;
    private boolean isLongClick = false;
    private final Handler mHideHandler = new Handler();
    private long clickTime = 0;
    //屏幕密度
    private float density;
    //屏幕参数
    private static DisplayMetrics dm;
    //屏幕上动画View的高度和宽度
    private static final int MIN_WIDTH = 50;
    private static final int MIN_HEIGHT = 50;
    private int iv_click_height;
    //速度
    private float v;
    //原点向上的距离
    private float h;
    /**
     * Wall-clock time set by startRecord when the audio starts. It stays 0 until then, and
     * addClickTime uses that to drop taps made too early.
     */
    private long startTime;
    /**
     * Beats parsed by initRhythm in text order. Both paint and initPaodao read the last entry as
     * the end of the track.
     */
    private ArrayList<TimeBean> rhythm;
    //小节 拍子的总数
    private int size;
    /**
     * Index into mTList of the next marker the update listener checks. It advances only past
     * markers that slid below dismiss_h without being marked clicked.
     */
    private int currentPosition = 0;
    /**
     * 开始滑动
     */
    private Runnable mStartAnimatorRunnable = new Runnable() {
        // Posted with a delay of h / v ms, the time markers need to travel from the container
        // start down to the tap button.
        @Override
        public void run() {
            // Starting the clock before the player makes each recorded tap offset count from the
            // audio start.
            startRecord();
            mTestingActivity.mTestingService.getmMediaPlayer().start();
        }
    };
    /**
     * 长按
     */
    private Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            isLongClick = true;
            iv_center.setVisibility(View.INVISIBLE);
            iv_background.setVisibility(View.VISIBLE);
            iv_anim_long.setVisibility(View.VISIBLE);
            longClickDrawable.start();
            clickBgRightDrawable.setOneShot(false);
            if (clickBgRightDrawable.isRunning())
                clickBgRightDrawable.stop();
            clickBgRightDrawable.start();
            clickFrameRightDrawable.setOneShot(false);
            if (clickFrameRightDrawable.isRunning())
                clickFrameRightDrawable.stop();
            clickFrameRightDrawable.start();
        }
    };
    private final static int MAX_ERROR = 150;
    private final static int CLICK = 0;
    public final static int CLICK_WRONG = 1;
    public final static int CLICK_BG_WRONG = 2;
    public final static int CLICK_FRAME_WRONG = 3;
    public final static int CLICK_BG_RIGHT = 4;
    public final static int CLICK_FRAME_RIGHT = 5;
    /**
     * Tap offsets in milliseconds, kept as strings because onDestroy hands them over with
     * Bundle.putStringArrayList.
     */
    private ArrayList<String> clickTimes;
    /**
     * One record per rendered marker, in the same order as rhythm.
     */
    private List<RhythmBit> mTList = new ArrayList<>();

    /**
     * 请调用此方法创建
     */
    public static DialogBitFragmentByFeng newInstance(Bundle args) {
        // Arguments must carry the string array "flag" (audio URL, rhythm text, bpm) and the ints
        // "index", "type" and "id". initData reads these and onDestroy echoes them back.
        DialogBitFragmentByFeng fragment = new DialogBitFragmentByFeng();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_bit_by_feng;
    }

    @Override
    public void initEvent() {
        // The handler returns true so it consumes ACTION_DOWN. Without that, the view would not
        // receive the matching ACTION_UP.
        iv_click.setOnTouchListener(new View.OnTouchListener() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //获取点击延迟
                        clickTime = System.currentTimeMillis() - startTime;
                        addClickTime();
                        showRight();
                        break;
                    case MotionEvent.ACTION_UP:
                        //返回原样
                        iv_center.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Records a tap only once startTime is set, so touches during the lead-in before the audio
     * starts are ignored.
     */
    private void addClickTime() {
        if (startTime > 0)
            clickTimes.add(String.valueOf(clickTime));
    }

    private void showWrong() {
        restartAnimation(clickWrongDrawable, CLICK_WRONG);
        restartAnimation(clickBgWrongDrawable, CLICK_BG_WRONG);
        restartAnimation(clickFrameWrongDrawable, CLICK_FRAME_WRONG);
    }

    /**
     * Each tap replays three layers: the click burst on iv_anim, the background pulse on
     * iv_background, and the frame on iv_center.
     */
    private void showRight() {
        restartAnimation(clickDrawable, CLICK);
        restartAnimation(clickBgRightDrawable, CLICK_BG_RIGHT);
        restartAnimation(clickFrameRightDrawable, CLICK_FRAME_RIGHT);
    }

    private void restartAnimation(AnimationDrawable drawable) {
        if (drawable.isRunning() && drawable != null) {
            drawable.stop();
        }
        drawable.start();
    }

    /**
     * Attaches the drawable to its target view only when that view is not already showing it, then
     * restarts it so every tap plays from frame one. It ends with iv_center hidden and
     * iv_background visible.
     */
    private void restartAnimation(AnimationDrawable drawable, int click_wrong) {
        switch (click_wrong) {
            case CLICK:
                if (iv_anim.getDrawable() == null)
                    iv_anim.setImageDrawable(clickDrawable);
                break;
            case CLICK_WRONG:
                if (iv_click.getDrawable() != clickWrongDrawable)
                    iv_click.setImageDrawable(clickWrongDrawable);
            case CLICK_BG_WRONG:
                if (iv_background.getDrawable() != clickBgWrongDrawable)
                    iv_background.setImageDrawable(clickBgWrongDrawable); //下面的边框
                break;
            case CLICK_FRAME_WRONG:
                if (iv_center.getDrawable() != clickFrameWrongDrawable)
                    iv_center.setImageDrawable(clickFrameWrongDrawable); //上面的框框
                break;
            case CLICK_BG_RIGHT:
                if (iv_background.getDrawable() != clickBgRightDrawable)
                    iv_background.setImageDrawable(clickBgRightDrawable); //下面的边框
                // Puts the background pulse back to one-shot after the long-press runnable had set
                // it to loop.
                clickBgRightDrawable.setOneShot(true);
                break;
            case CLICK_FRAME_RIGHT:
                if (iv_center.getDrawable() != clickFrameRightDrawable)
                    iv_center.setImageDrawable(clickFrameRightDrawable); //上面的框框
                break;
        }
        if (drawable.isRunning() && drawable != null) {
            drawable.stop();
        }
        iv_center.setVisibility(View.INVISIBLE);
        iv_background.setVisibility(View.VISIBLE);
        drawable.start();
    }

    /**
     * 判断点击是否正确
     */
    private boolean isClickOk(long time) {
        boolean b = false;
        for (int i = 0; i < rhythm.size(); i++) {
            int max_t = rhythm.get(i).time + MAX_ERROR;
            int min_t = rhythm.get(i).time - MAX_ERROR;
            if (max_t > time && min_t < time) {
                b = true;
            }
        }
        return b;
    }

    private boolean isLongClickOk(long time, int i) {
        boolean b = false;

        if (rhythm.get(i).startTime - MAX_ERROR * 2 < time && rhythm.get(i).endTime + MAX_ERROR * 2 > time) {
            b = true;
        }
        return b;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the dialog window transparent, untitled, unpadded and match-parent in both
        // directions, so the layout fills the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置对话框无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        //去掉两边的间隙
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back press and outside touches do not close the dialog. It ends only through audio
        // completion or onPause.
        setCancelable(false);
        //点击按钮全屏
        iv_click.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Reads flags[0] as the audio URL, reduced to a file name; flags[1] as the rhythm text; and
     * flags[2] as bpm, which defaults to 90 when empty. It also computes density and parses beats
     * here, because the layout callback in paint relies on both.
     */
    @Override
    public void initData() {
        mTestingActivity = (TestingActivity) mActivity;
        Bundle args = getArguments();
        String[] flags = args.getStringArray("flag");
        fileName = StringUtils.getHttpFileName(flags[0]);
        rhythmStr = flags[1];
        bpm = StringUtils.isEmpty(flags[2]) ? 90 : Float.parseFloat(flags[2]);
        index = args.getInt("index");
        question_type = args.getInt("type");
        id = args.getInt("id");
        rhythm = new ArrayList<>();
        clickTimes = new ArrayList<>();
        getDmDensityDpi();
        initRhythm();
    }

    @Override
    public void initView() {
        // dp sizes are converted to pixels for the current density. For example, 50 dp at density
        // 3 gives 150 px.
        BIT_WIDTH = DisplayUtil.dp2px(mActivity, 50);
        BG_WIDTH = DisplayUtil.dp2px(mActivity, 131);
        LONG_WIDTH = DisplayUtil.dp2px(mActivity, 150);
        initAnimation();
        paint();
    }

    private void initAnimation() {
        // Every frame of every animation below lasts 50 ms.
        int dur = 50;

        // Six looping frames, click_long_0 to click_long_5, are looked up by resource name for the
        // hold effect.
        longClickDrawable = new AnimationDrawable();
        longClickDrawable.setOneShot(false);
        for (int i = 0; i <= 5; i++) {
            int rec = getResources().getIdentifier("click_long_" + i, "mipmap", mActivity.getPackageName());
            longClickDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), rec)), dur);
        }
        iv_anim_long.setImageDrawable(longClickDrawable);

        // Three frames: the plain click image, the wrong image, then the plain image again.
        clickWrongDrawable = new AnimationDrawable();
        clickWrongDrawable.setOneShot(true);
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                case 2:
                    clickWrongDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_click)), dur);
                    break;
                case 1:
                    clickWrongDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_click_wrong)), dur);
                    break;
            }
        }

        clickFrameWrongDrawable = new AnimationDrawable();
        clickFrameWrongDrawable.setOneShot(true);
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    clickFrameWrongDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), dur);
                    break;
                case 1:
                    clickFrameWrongDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_0_1)), dur);
                    break;
                case 2:
                    clickFrameWrongDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_0_2)), dur);
                    break;
                case 3:
                    clickFrameWrongDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_0_3)), dur);
                    break;
                case 4:
                    clickFrameWrongDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), dur);
                    break;
            }
        }

        clickFrameRightDrawable = new AnimationDrawable();
        clickFrameRightDrawable.setOneShot(true);
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    clickFrameRightDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_1_1)), dur);
                    break;
                case 1:
                    clickFrameRightDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_1_2)), dur);
                    break;
                case 2:
                    clickFrameRightDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_1_3)), dur);
                    break;
                case 3:
                    clickFrameRightDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_frame_1_3)), dur);
                    break;
            }
        }

        clickBgWrongDrawable = new AnimationDrawable();
        clickBgWrongDrawable.setOneShot(true);
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    clickBgWrongDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), dur);
                    break;
                case 1:
                    clickBgWrongDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_wrong_1)), dur);
                case 2:
                    clickBgWrongDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_wrong_2)), dur);
                    break;
                case 3:
                    clickBgWrongDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_wrong_3)), dur);
                    break;
                case 4:
                    clickBgWrongDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), dur);
                    break;
            }
        }

        // Seven frames: transparent, backgrounds 3, 2, 1, 2, 3, then transparent. The image pulses
        // in and out over 350 ms.
        clickBgRightDrawable = new AnimationDrawable();
        clickBgRightDrawable.setOneShot(true);
        for (int i = 0; i < 7; i++) {
            switch (i) {
                case 0:
                    clickBgRightDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), dur);
                    break;
                case 1:
                    clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_3)), dur);
                    break;
                case 2:
                    clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_2)), dur);
                    break;
                case 3:
                    clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_1)), dur);
                    break;
                case 4:
                    clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_2)), dur);
                    break;
                case 5:
                    clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.mipmap.bit_background_3)), dur);
                    break;
                case 6:
                    clickBgRightDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), dur);
                    break;
            }

        }

        // Nine frames: the first and last are transparent, and frames 1 to 7 load click_0 to
        // click_6. For example, i = 1 gives click_0 and i = 7 gives click_6.
        clickDrawable = new AnimationDrawable();
        clickDrawable.setOneShot(true);
        for (int i = 0; i < 9; i++) {
            if (i != 0 && i != 8) {
                int rec = getResources().getIdentifier("click_" + (i - 1), "mipmap", mActivity.getPackageName());
                clickDrawable.addFrame(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), rec)), dur);
            } else {
                clickDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), dur);
            }
        }
    }

    /**
     * Waits for the first layout, because the button's height and window position are 0 until the
     * view has been measured.
     */
    @SuppressLint("NewApi")
    private void paint() {
        ViewTreeObserver vto = iv_click.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first call, so the geometry and track are
                // built exactly once. The API check only selects the method name the platform
                // provides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    iv_click.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    iv_click.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                //在这里进行高度赋值
                iv_click_height = iv_click.getHeight();
                int[] point = new int[2];
                iv_click.getLocationInWindow(point);
                int[] pointsInW = new int[2];
                iv_click.getLocationInWindow(pointsInW);
                MyLogUtil.d(TAG, "onGlobalLayout: x = " + pointsInW[0] + " y = " + pointsInW[1]);
                MyLogUtil.d("TAG", getStatusBarHeight() + "状态栏的高度");
                // h is the window y of the button's centre plus half a 50 dp marker, minus the
                // status bar height. It is the distance the container travels from its start to
                // the tap zone.
                h = point[1] + iv_click_height / 2 + density * 50 / 2 - TDevice.getStatusBarHeight(mActivity);
                // dismiss_h is the same point without the status bar subtraction. That puts it in
                // the same frame as getLocationOnScreen in the update listener.
                dismiss_h = (int) (point[1] + iv_click_height / 2 + density * 50 / 2);
                MyLogUtil.d(TAG, "onGlobalLayout: 竖直方向上的距离 " + h);
                //用来计算协助消失动画速度的参数
                float k = 0.215f;
                if (density >= 2 && density < 3)
                    k = 0.215f;
                else if (density >= 3 && density < 4)
                    k = 0.35f;
                else if (density >= 4)
                    k = 0.45f;
                //速度，与bpm有关
                v = bpm * k * 1.5f / 60;
                // The check guards initPaodao, which reads the last beat and would fail on an
                // empty rhythm.
                if (rhythm.size() > 0)
                    initPaodao();
            }
        });
    }

    /**
     * Builds the track. The container is tall enough to reach the last beat plus one marker
     * height, and each marker is placed time * v above its bottom. The audio is loaded, and only
     * if a player exists does it start the delayed clock and the slide animation.
     */
    public void initPaodao() {
        int paodaoLength = 0, paodaoParentHeight = 0;
        int paodaoTime = 0;
        // Tag 0 is a tap, ending at time. Any other tag is treated as a hold, ending at endTime.
        int lastBitType = rhythm.get(rhythm.size() - 1).tag;
        if (lastBitType == 0) { //点击类型
            paodaoTime = rhythm.get(rhythm.size() - 1).time;
        } else {
            paodaoTime = rhythm.get(rhythm.size() - 1).endTime;
        }
        // Example: last tap at 4000 ms, v = 0.7875 and density 3 give 3150 + 150 = 3300 px.
        paodaoLength = (int) (paodaoTime * v) + (int) (50 * density);
        paodaoParentHeight = (int) h;
        float imageTime = (50 * density) / v;
        float time = h / v;
        // The duration equals the travel distance divided by v, so the container moves at exactly
        // v. For example, with h = 1000: 4000 + 1269.8 + 190.5 gives 5460 ms.
        paodaoTime = (int) (paodaoTime + time + imageTime);
        FrameLayout.LayoutParams rl_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, paodaoLength);
        rl_params.bottomMargin = paodaoLength;
        rl_animation.setLayoutParams(rl_params);
        for (int i = 0; i < rhythm.size(); i++) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mActivity);
            simpleDraweeView.setVisibility(View.INVISIBLE);
            if (rhythm.get(i).tag == 0) {
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((int) (50 * density), (int) (50 * density));
                rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // A tap marker at 2000 ms with v = 0.7875 sits 1575 px above the container bottom.
                // It reaches the tap zone 2000 ms after the distance h is covered.
                rl.bottomMargin = (int) (rhythm.get(i).time * v);
                simpleDraweeView.setLayoutParams(rl);
                simpleDraweeView.setBackgroundResource(R.mipmap.bit_point);
            } else if (rhythm.get(i).tag == 1) {
                float v1 = v;
                // A hold marker's height is its duration times v. For example, 1200-1800 at 0.7875
                // gives 472 px, starting 945 px up.
                int height = (int) ((rhythm.get(i).endTime - rhythm.get(i).startTime) * v1);
                RelativeLayout.LayoutParams rl_1 = new RelativeLayout.LayoutParams((int) (50 * density), height);
                rl_1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl_1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rl_1.bottomMargin = (int) (rhythm.get(i).startTime * v);
                simpleDraweeView.setLayoutParams(rl_1);
                simpleDraweeView.setBackgroundResource(R.drawable.bit_long);
            }
            rl_animation.addView(simpleDraweeView);
            RhythmBit t = new RhythmBit();
            t.index = i;
            t.mSimpleDraweeView = simpleDraweeView;
            // A hold is stored with its end time as its deadline.
            t.time = (rhythm.get(i).tag == 0 ? rhythm.get(i).time : rhythm.get(i).endTime);
            t.type = rhythm.get(i).tag;
            t.isClicked = false;
            mTList.add(t);
        }
        size = mTList.size();
        mTestingActivity.initMediaPlayer(fileName);
        //音频加载失败
        if (mTestingActivity.mTestingService.getmMediaPlayer() == null) {
            showErrorToast("音频加载失败");
        } else {
            mTestingActivity.mTestingService.getmMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Finishing the audio releases the player and closes the dialog. That
                    // dismissal leads to onDestroy, which reports the taps.
                    mTestingActivity.realseMediaPlayer();
                    right = false;
                    //音频播放完毕
                    dismissAllowingStateLoss();
                }
            });
            mHideHandler.postDelayed(mStartAnimatorRunnable, (long) time);
            startAnimation(paodaoTime, -paodaoLength, paodaoParentHeight);
        }
    }

    /**
     * Slides rl_animation from -paodaoLength to h with a linear interpolator, so markers keep the
     * constant speed v used to place them.
     */
    private void startAnimation(long paodaoTime, int fromY, int toY) {
        animator_paodao = ObjectAnimator.ofFloat(rl_animation, "translationY", fromY, toY);
        animator_paodao.setDuration(paodaoTime);
        animator_paodao.setInterpolator(new LinearInterpolator());
        animator_paodao.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //对一个小节进行操作
                if (currentPosition < size) {
                    // Each frame checks only the current marker's screen top. Once it has passed
                    // below dismiss_h unclicked, checking moves on to the next marker.
                    RhythmBit curBean = mTList.get(currentPosition);
                    int[] point = new int[2];
                    SimpleDraweeView imageView = curBean.mSimpleDraweeView;
                    imageView.getLocationOnScreen(point);
                    if (point[1] > dismiss_h) {
                        if (!curBean.isClicked) { //如果没有点击
                            currentPosition++;
                        }
                    }
                }
            }
        });
        animator_paodao.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator_paodao.start();
    }

    /**
     * Per-marker state: its position in rhythm, its view, its deadline in ms (tap time or hold
     * end), and its tag copied from the beat.
     */
    private class RhythmBit {
        public int index;
        public SimpleDraweeView mSimpleDraweeView;
        public long time;
        public int type;
        public volatile boolean isClicked;
    }

    private void getDmDensityDpi() {
        dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // densityDpi / 160 gives the scale factor. For example, 480 dpi gives 3.0.
        density = dm.densityDpi / 160f;
    }

    /**
     * 初始化节奏
     */
    private void initRhythm() {
        // Each non-empty line is one beat. A plain number such as 1500 is a tap at 1500 ms. A
        // range such as 1200-1800 is a hold built with duration 600, type 1 and ends 1200 and
        // 1800.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(rhythmStr.getBytes())));
            MyLogUtil.d("BitActivity", rhythmStr);
            String str;
            TimeBean timeBean;
            while ((str = reader.readLine()) != null) {
                if (!StringUtils.isEmpty(str)) {
                    //0  1-2
                    if (str.contains("-")) {
                        String[] strs = str.split("-");
                        Integer t = StringUtils.parseInt(strs[1]) - StringUtils.parseInt(strs[0]);
                        timeBean = new TimeBean(t, 1, StringUtils.parseInt(strs[0]), StringUtils.parseInt(strs[1]));
                    } else {
                        Integer t = StringUtils.parseInt(str);
                        timeBean = new TimeBean(t, 0);
                    }
                    rhythm.add(timeBean);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            showToast("数据解析异常");
        }
    }


    /**
     * Reads the platform's status bar height dimension, or returns 0 when the resource id is not
     * found. Here it is only logged.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // The event reuses the argument keys, but "flag" now carries the recorded tap offsets
        // rather than the input strings.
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


    @Override
    public void onPause() {
        super.onPause();
        // Removing pending callbacks stops the clock and audio from starting after the screen is
        // left. Dismissing then ends the exercise on any pause.
        mHideHandler.removeCallbacks(mLongPressRunnable);
        mHideHandler.removeCallbacks(mStartAnimatorRunnable);
        dismissAllowingStateLoss();

    }

    /**
     * Starts the timing clock. Tap offsets are measured from this instant.
     */
    private void startRecord() {
        startTime = System.currentTimeMillis();
    }

}
