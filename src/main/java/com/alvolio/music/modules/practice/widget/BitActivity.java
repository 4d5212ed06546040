/*
 * Runs a rhythm-tapping exercise. It parses a list of tap times and press spans, drops a marker
 * for each toward a fixed tap area in step with an audio file, judges every touch on that area
 * against the expected times, and hands back all recorded touch times when it closes. initData
 * parses the intent and the rhythm text, and initView prepares the frame animations. paint then
 * waits for layout to measure the tap area and derive the fall speed and duration, after which
 * initAnimationAndViews creates the markers and starts the music and the animation with an offset
 * between them. The touch listener reads currentPosition, which each finished marker advances, and
 * appends to clickTimes, which onDestroy sends out in a RhythmDataEvent.
 */
package com.alvolio.music.modules.practice.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.RhythmDataEvent;
import com.alvolio.music.modules.practice.beans.TimeBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MediaUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TDevice;
import com.fenbevel.utils.MyLogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class BitActivity extends StudentBaseActivity {

	private static DisplayMetrics dm;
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
	 * Integer ratio densityDpi / 160, set in getDmDensityDpi; it scales the marker size (50 *
	 * density px) and selects the speed factor in paint.
	 */
	private float density;
	/**
	 * Parsed rhythm in text order: tag 0 is a single tap at time, tag 1 a press from startTime to
	 * endTime, all in milliseconds.
	 */
	private ArrayList<TimeBean> rhythm;
	private float bpm;// bpm音频的节拍数
	private String fileName;
	/**
	 * Stays 0 until startRecord runs, which happens right before the music starts; every touch
	 * time is measured from it.
	 */
	private long startTime;//记录点击开始的时间

	//打点值
	private static final int CLICK = 0;
	/**
	 * Type selectors for restartAnimation that choose which view receives a drawable; CLICK also
	 * serves as the rhythm tag of a single tap.
	 */
	public static final int CLICK_WRONG = 1;
	public static final int CLICK_BG_WRONG = 2;
	public static final int CLICK_FRAME_WRONG = 3;
	public static final int CLICK_BG_RIGHT = 4;
	public static final int CLICK_FRAME_RIGHT = 5;

	//打点宽度
	private int BIT_WIDTH;
	//点击背景宽度
	private int BG_WIDTH;
	//长形限定打点宽度
	private int LONG_WIDTH;

	/**
	 * Created in onCreate, acquired in onResume and released in onDestroy.
	 */
	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	/**
	 * Outcome of the latest tap judgement, set just before showRight or showWrong is chosen.
	 */
	private boolean right = false;
	/**
	 * Set on ACTION_DOWN when a press is accepted, so that ACTION_UP logs the span and stops the
	 * looping animations.
	 */
	private boolean isLongClick = false;
	//延时打点误差范围
	private static final int MAX_ERROR = 200;

	//定义长形判定区限制
	private static final int MIN_WIDTH = 50;
	private static final int MIN_HEIGHT = 50;
	private WindowManager wm;

	/**
	 * Schedules the delayed start of either the music or the animation; onDestroy empties its
	 * queue so nothing starts after finish.
	 */
	private final Handler mHideHandler = new Handler();
	private boolean mIsLongPressed = false;
	private long lastDownTime;
	private float mLastMotionX;
	private float mLastMotionY;

	private AnimationDrawable clickDrawable;
	private AnimationDrawable clickWrongDrawable;
	private AnimationDrawable clickBgWrongDrawable;
	private AnimationDrawable clickFrameWrongDrawable;
	private AnimationDrawable longClickDrawable;
	private AnimationDrawable clickBgRightDrawable;
	private AnimationDrawable clickFrameRightDrawable;

	//点击区域的高度
	private int iv_click_height;
	/**
	 * Fall distance in pixels, fall time in ms and speed in pixels per ms, all set once in paint.
	 */
	private float verticalDistance;
	private long duration;
	private float speed;
	/**
	 * Positive: the music starts first and the animation waits deltaTime ms; negative: the
	 * animation starts first and the music waits.
	 */
	private long deltaTime;//音乐比动画快的时间差
	private long clickTime = 0;//按下时相对开始记录的时间

	//    当第一个有值的长形判断
	private boolean firstLongClick = false;

	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected void initData() {
		super.initData();
		// flag[0] is the audio file name under G.APP_MUSIC, flag[1] the rhythm text and flag[2]
		// the bpm, which defaults to 90 when empty; rhythm must be parsed here before paint reads
		// it.
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		String[] strs = bundle.getStringArray("flag");
		fileName = strs[0];
		rhythmStr = strs[1];
		bpm = StringUtils.isEmpty(strs[2]) ? 90 : Float.parseFloat(strs[2]);
		index = bundle.getInt("index");
		question_type = bundle.getInt("type");
		id = bundle.getInt("id");
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		rhythm = new ArrayList<>();
		clickTimes = new ArrayList<>();
		getDmDensityDpi();
		initRhythm();
	}

	/**
	 * After inflating the layout, forces the window to the full display size.
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_bit);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		Display d = getWindowManager().getDefaultDisplay();
		Point p1 = new Point();
		d.getSize(p1);
		p.width = p1.x;
		p.height = p1.y;
		getWindow().setAttributes(p);
	}

	@Override
	public void initPresenter() {

	}

	/**
	 * Depends on onCreate having created wakeLock.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status and navigation bars in sticky immersive mode; iv_click is used as soon
		// as super.onCreate returns, so the views have to be bound by then.
		iv_click.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LOW_PROFILE
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
	}

	/**
	 * Converts the marker, background and long-press widths from dp, decodes every frame animation
	 * at those sizes with 50 ms per frame, then hands over to paint.
	 */
	@Override
	protected void initView() {
		BIT_WIDTH = DisplayUtil.dp2px(this, 50);
		BG_WIDTH = DisplayUtil.dp2px(this, 131);
		LONG_WIDTH = DisplayUtil.dp2px(this, 150);
		longClickDrawable = new AnimationDrawable();
		longClickDrawable.setOneShot(false);
		// Six looping frames, click_long_0 to click_long_5, shown in iv_anim_long while a press is
		// held.
		for (int i = 0; i <= 5; i++) {
			int resId = getResources().getIdentifier("click_long_" + i, "mipmap", getPackageName());
			longClickDrawable.addFrame(new BitmapDrawable(getResources(),
							//long类型
					ImageLoaderUtils.decodeSampledBitmapFromResource(
							getResources(),
							resId, LONG_WIDTH, LONG_WIDTH)), 50);
		}
		iv_anim_long.setImageDrawable(longClickDrawable);
		// One-shot wrong-tap flash for iv_click: the normal marker image, the wrong image, then
		// the normal image again.
		clickWrongDrawable = new AnimationDrawable();
		clickWrongDrawable.setOneShot(true);
		for (int i = 0; i < 3; i++) {
			switch (i) {
				case 0:
					clickWrongDrawable.addFrame(new BitmapDrawable(getResources(),
									ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(),
											R.mipmap.bit_click, BIT_WIDTH, BIT_WIDTH)),
							50);
					break;
				case 1:
					clickWrongDrawable.addFrame(new BitmapDrawable(getResources(),
									ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(),
											R.mipmap.bit_click_wrong, BIT_WIDTH, BIT_WIDTH)),
							50);
					break;
				case 2:
					clickWrongDrawable.addFrame(new BitmapDrawable(getResources(),
									ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(),
											R.mipmap.bit_click, BIT_WIDTH, BIT_WIDTH)),
							50);
					break;
			}
		}
		// One-shot frame for iv_center on a wrong tap: a transparent frame followed by three frame
		// images.
		clickFrameWrongDrawable = new AnimationDrawable();
		clickFrameWrongDrawable.setOneShot(true);
		for (int i = 0; i < 4; i++) {
			switch (i) {
				case 0:
					clickFrameWrongDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
					break;
				case 1:
					clickFrameWrongDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_frame_0_1, BG_WIDTH, DisplayUtil.dp2px(this, 75))), 50);
					break;
				case 2:
					clickFrameWrongDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_frame_0_2, BG_WIDTH, DisplayUtil.dp2px(this, 75))), 50);
					break;
				case 3:
					clickFrameWrongDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_frame_0_3, BG_WIDTH, DisplayUtil.dp2px(this, 75))), 50);
					break;
				case 4:
					clickFrameWrongDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
					break;
			}
		}
		// Frame shown in iv_center on a correct tap; it is switched to looping while an accepted
		// press is held.
		clickFrameRightDrawable = new AnimationDrawable();
		clickFrameRightDrawable.setOneShot(true);
		for (int i = 0; i < 4; i++) {
			switch (i) {
				case 0:
					clickFrameRightDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_frame_1_1, BG_WIDTH, DisplayUtil.dp2px(this, 75))), 50);
					break;
				case 1:
					clickFrameRightDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_frame_1_2, BG_WIDTH, DisplayUtil.dp2px(this, 75))), 50);
					break;
				case 2:
					clickFrameRightDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_frame_1_3, BG_WIDTH, DisplayUtil.dp2px(this, 75))), 50);
					break;
				case 3:
					clickFrameRightDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_frame_1_3, BG_WIDTH, DisplayUtil.dp2px(this, 75))), 50);
					break;
			}
		}
		// One-shot wrong-tap background for iv_background, opening with a transparent frame.
		clickBgWrongDrawable = new AnimationDrawable();
		clickBgWrongDrawable.setOneShot(true);
		for (int i = 0; i < 5; i++) {
			switch (i) {
				case 0:
					clickBgWrongDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
					break;
				case 1:
					clickBgWrongDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_background_wrong_1, BG_WIDTH, TDevice.getScreenHeight())), 50);
				case 2:
					clickBgWrongDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_background_wrong_2, BG_WIDTH, TDevice.getScreenHeight())), 50);
					break;
				case 3:
					clickBgWrongDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_background_wrong_3, BG_WIDTH, TDevice.getScreenHeight())), 50);
					break;
				case 4:
					clickBgWrongDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
					break;
			}
		}
		// Correct-tap background that runs images 3, 2, 1, 2, 3 between two transparent frames; it
		// loops during an accepted press.
		clickBgRightDrawable = new AnimationDrawable();
		clickBgRightDrawable.setOneShot(true);
		for (int i = 0; i < 7; i++) {
			switch (i) {
				case 0:
					clickBgRightDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
					break;
				case 1:
					clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_background_3, BG_WIDTH, TDevice.getScreenHeight())), 50);
					break;
				case 2:
					clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_background_2, BG_WIDTH, TDevice.getScreenHeight())), 50);
					break;
				case 3:
					clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_background_1, BG_WIDTH, TDevice.getScreenHeight())), 50);
					break;
				case 4:
					clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_background_2, BG_WIDTH, TDevice.getScreenHeight())), 50);
					break;
				case 5:
					clickBgRightDrawable.addFrame(new BitmapDrawable(getResources(),
							ImageLoaderUtils.decodeSampledBitmapFromResource(getResources(), R.mipmap.bit_background_3, BG_WIDTH, TDevice.getScreenHeight())), 50);
					break;
				case 6:
					clickBgRightDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
					break;
			}
		}
		// Tap burst for iv_anim: click_0 to click_6 between two transparent frames, so it starts
		// and ends blank.
		clickDrawable = new AnimationDrawable();
		clickDrawable.setOneShot(true);
		for (int i = 0; i < 9; i++) {
			if (i == 0 || i == 8) {
				clickDrawable.addFrame(getResources().getDrawable(R.drawable.transpanrent), 50);
			} else {
				int resId = getResources().getIdentifier("click_" + (i - 1), "mipmap", getPackageName());
				clickDrawable.addFrame(new BitmapDrawable(getResources(),
								ImageLoaderUtils.decodeSampledBitmapFromResource(
										getResources(),
										resId, DisplayUtil.dp2px(this, 100), DisplayUtil.dp2px(this, 100))),
						50);
			}
		}
		// Measuring is deferred to paint because iv_click has no size or position until layout.
		paint();
	}

	private void paint() {
		// The listener removes itself before doing any work, so later layout passes do not build
		// the markers a second time.
		ViewTreeObserver vto = iv_click.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					iv_click.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					iv_click.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				iv_click_height = iv_click.getHeight();
				int[] point = new int[2];
				iv_click.getLocationInWindow(point);

				int[] pointsInW = new int[2];
				iv_click.getLocationInWindow(pointsInW);

				MyLogUtil.d(TAG, "onGlobalLayout: x = " + pointsInW[0] + " y = " + pointsInW[1]);
				MyLogUtil.d("TAG", getStatusBarHeight() + "状态栏的高度");
				// Fall distance is iv_click's window y, plus half its height, plus half of a 50 *
				// density marker; e.g. y 1600, height 300 and density 3 give 1600 + 150 + 75 =
				// 1825.
				verticalDistance = point[1] + iv_click_height / 2 + 50 * density / 2;
				MyLogUtil.d(TAG, "onGlobalLayout: 竖直方向上的距离 " + verticalDistance);
				// k turns bpm into pixels per millisecond according to density, and densities
				// other than 2, 3 and 4 keep 0.215; bpm 90 at density 3 gives 90 * 0.35 / 60 =
				// 0.525 px/ms, and a 1050 px distance then takes 2000 ms.
				float k = 0.215f;
				if (density == 2.0f) {
					k = 0.215f;
				} else if (density == 3.0f) {
					k = 0.35f;
				} else if (density == 4.0f) {
					k = 0.45f;
				}
				speed = bpm * k / 60;
				duration = (long) (verticalDistance / speed);
				// The first expected hit is compared with the fall time: a first tap at 1500 ms
				// with a duration of 2000 ms gives -500, so the animation starts 500 ms before the
				// music and the marker lands at music time 1500. A leading press uses its
				// startTime and sets firstLongClick. With an empty rhythm no markers are built and
				// nothing plays.
				if (rhythm.size() > 0) {
					if (rhythm.get(0).tag == CLICK) {
						deltaTime = rhythm.get(0).time - duration;
					} else {
						deltaTime = rhythm.get(0).startTime - duration;
						firstLongClick = true;
					}
					initAnimationAndViews();
				}
			}
		});
	}

	private MediaPlayer mediaPlayer;
	private int index;
	private int question_type;
	private int id;

	/**
	 * 初始化动画及播放动画
	 */
	private void initAnimationAndViews() {
		// Shared params for tap markers: a 50 * density square, centred, with a negative top
		// margin so it starts just above rl_points.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((int) (50 * density), (int) (50 * density));
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.setMargins(0, -(int) (50 * density), 0, 0);
		final AnimatorSet set = new AnimatorSet();
		ArrayList<Animator> arrayList = new ArrayList<>();
		for (int i = 0; i < rhythm.size(); i++) {
			float pointSpeed = speed;
			// A press marker is as tall as its span at the fall speed plus half a marker; a 1000
			// ms press at 0.525 px/ms with density 3 gives 525 + 75 = 600 px.
			int height = (int) ((rhythm.get(i).endTime - rhythm.get(i).startTime) * pointSpeed) + (int) (50 * density) / 2;
			RelativeLayout.LayoutParams rl_1;
			final SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
			String resUrl = "res://" + getPackageName() + "/" + R.mipmap.bit_point;
			if (rhythm.get(i).tag == CLICK) {
				simpleDraweeView.setLayoutParams(rl);
				ImageLoaderUtils.display(resUrl, simpleDraweeView);
			} else if (rhythm.get(i).tag == 1) {
				rl_1 = new RelativeLayout.LayoutParams((int) (50 * density), height);
				rl_1.addRule(RelativeLayout.CENTER_HORIZONTAL);
				rl_1.setMargins(0, -height, 0, 0);
				simpleDraweeView.setLayoutParams(rl_1);
				simpleDraweeView.setBackgroundResource(R.drawable.bit_long);
			}
			Animator animator;
			if (rhythm.get(i).tag == CLICK) {
				animator = ObjectAnimator.ofFloat(simpleDraweeView, "translationY", 0.0f, verticalDistance).setDuration(duration);
			} else {
				// A press marker must carry its whole height past the target, so its distance adds
				// its height minus one marker and its time adds the span, which keeps its speed
				// close to a tap marker's.
				float hy = verticalDistance + height + -50 * density;
				long time = duration + rhythm.get(i).endTime - rhythm.get(i).startTime;
				animator = ObjectAnimator.ofFloat(simpleDraweeView, "translationY", 0.0f, hy).setDuration(time);
			}
			// Delays are offsets from the first note (its startTime when firstLongClick), so each
			// marker lands duration ms after its own delay, spaced as in the audio; taps at 1500
			// and 2300 give a second delay of 800.
			if (i == 0) {
				animator.setStartDelay(0);
			} else {
				if (rhythm.get(i).tag == CLICK) {
					animator.setStartDelay(rhythm.get(i).time - (firstLongClick ? rhythm.get(0).startTime : rhythm.get(0).time));
				} else {
					animator.setStartDelay(rhythm.get(i).startTime - (firstLongClick ? rhythm.get(0).startTime : rhythm.get(0).time));
				}
			}
			animator.setInterpolator(new LinearInterpolator());
			// A marker joins rl_points only when its animation starts and is removed when it ends;
			// each end advances currentPosition, which the touch handler uses to pick the note
			// being judged.
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					rl_points.addView(simpleDraweeView);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					int[] s = new int[2];
					simpleDraweeView.getLocationOnScreen(s);//获取相对于屏幕的绝对位置
					rl_points.removeView(simpleDraweeView);
					currentPosition++;
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});
			arrayList.add(animator);
			// One RhythmTarget per rhythm entry, in the same order, so mTList and rhythm share
			// indices.
			RhythmTarget t = new RhythmTarget();
			t.index = i;
			//记录图钉的下落视图
			t.mSimpleDraweeView = simpleDraweeView;
			//间隔时间
			t.time = rhythm.get(i).tag == CLICK ? rhythm.get(i).time : rhythm.get(i).endTime;
			//记录当前打点的tag
			t.type = rhythm.get(i).tag;
			//默认点击状态为false
			t.isClicked = false;
			mTList.add(t);
		}
		// The note count that the touch handler compares currentPosition with.
		size = mTList.size();
		// When the music completes, the player is released and the activity finishes, which sends
		// the results from onDestroy.
		mediaPlayer = MediaUtils.create(this, Uri.parse(G.APP_MUSIC + File.separator + fileName), mediaPlayer);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mediaPlayer.release();
				mediaPlayer = null;
				right = false;
				finish();
			}
		});
		set.playTogether(arrayList);
		// In every branch startRecord runs right before mediaPlayer.start, so touch times count
		// from the moment the music begins.
		if (deltaTime > 0) {//音频比动画慢
			startRecord();
			mediaPlayer.start();
			mHideHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					MyLogUtil.d("BitActivity", "先播放音乐△t:" + Math.abs(deltaTime) + " 后执行动画");
					set.start();
				}
			}, Math.abs(deltaTime));
		} else if (deltaTime < 0) {//动画比音频慢
			MyLogUtil.d("BitActivity", "先执行动画△t:" + Math.abs(deltaTime) + " 后播放音乐");
			set.start();
			mHideHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startRecord();
					mediaPlayer.start();
				}
			}, Math.abs(deltaTime));
		} else {//同时
			startRecord();
			MyLogUtil.d("BitActivity", "音乐播放和动画" + " 同步执行（开始时间相同）");
			mediaPlayer.start();
			set.start();
		}
	}

	private void startRecord() {
		startTime = System.currentTimeMillis();
		MyLogUtil.d(TAG, "startRecord: \n" + startTime);
	}


	@Override
	protected void initEvent() {
		// Only iv_click takes touches, and the listener consumes every event it receives.
		iv_click.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						isLongClick = false;
						//点击开始的毫秒值
						clickTime = (System.currentTimeMillis() - startTime);
						//当对图钉点击时 ，记录点击手指的坐标位置
						mLastMotionX = event.getX();
						mLastMotionY = event.getY();
						lastDownTime = event.getDownTime();
						// currentPosition counts markers that have finished falling; the branches
						// cover the first note, the case where every marker has ended, and
						// everything in between.
						if (size > 0 && currentPosition <= size) {
							// Until the first marker ends, taps are judged against note 0 alone,
							// within ±200 ms.
							if (currentPosition == 0) {//第一个图钉时
								RhythmTarget t = mTList.get(0);
								if (t.type == CLICK) {
									if (!isClickOkByPosition(clickTime, 0)) {
										right = false;
									} else {
										right = true;
									}
									if (right) {
										showRight();
										clickTimes.add(String.valueOf(clickTime));
									} else {
										showWrong();
										// startTime stays 0 until the music starts, so a tap
										// before then shows as wrong but is not logged.
										if (startTime > 0) {//防止松开手并且动画结束后的点击
											clickTimes.add(String.valueOf(clickTime));
										}
									}
								} else {
									// A press is accepted from 300 ms before its start to 300 ms
									// after its end; the long-press loop and the looping right
									// background and frame then play until ACTION_UP.
									if (isLongClickOk(clickTime, currentPosition)) {
										isLongClick = true;
										iv_center.setVisibility(View.VISIBLE);
										iv_background.setVisibility(View.VISIBLE);
										iv_anim_long.setVisibility(View.VISIBLE);
										longClickDrawable.start();
										// One-shot is turned off so these loop while the finger is
										// held; the next correct tap makes clickBgRightDrawable
										// one-shot again in restartAnimation.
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
									} else {//时间内没有点击//上一个是单点//之前的点击都是失败的
										if (currentPosition >= 1) {
											RhythmTarget curr_t = mTList.get(currentPosition - 1);
											if (curr_t.type == CLICK) {
												if (!isClickOkByPosition(clickTime, currentPosition - 1)) {
													right = false;
												} else {
													right = true;
												}
												clickTimes.add(String.valueOf(clickTime));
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
								}
							} else if (currentPosition == size) {//最后一个图钉
								// Every marker has ended: a tap is checked against all rhythm
								// times, and touches are ignored when the last entry was a press.
								RhythmTarget curr_t = mTList.get(currentPosition - 1);
								if (curr_t.type == CLICK) {
									if (!isClickOk(clickTime)) {
										right = false;
									} else {
										right = true;
									}
									clickTimes.add(String.valueOf(clickTime));
									if (right) {
										showRight();
									} else {
										showWrong();
									}
								}
							} else {//否则
								// When the next note is a tap, the touch counts as right if it
								// falls within 200 ms of any rhythm time, not only this note's.
								RhythmTarget t = mTList.get(currentPosition);
								if (t.type != 1) {
									if (currentPosition >= 1) {
										RhythmTarget t1 = mTList.get(currentPosition - 1);
										if (!isClickOk(clickTime)) {
											right = false;
										} else {
											right = true;
										}
										clickTimes.add(String.valueOf(clickTime));
										if (right) {
											showRight();
										} else {
											showWrong();
										}
									}
								} else {//当长形
									if (isLongClickOk(clickTime, currentPosition)) {
										isLongClick = true;
										iv_center.setVisibility(View.VISIBLE);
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
									} else {
										// Missing the press window falls back to the previous
										// note: a late tap on it is judged and logged, while a
										// previous press only shows the wrong animation and logs
										// nothing.
										if (currentPosition >= 1) {
											RhythmTarget curr_t = mTList.get(currentPosition - 1);
											if (curr_t.type == CLICK) {
												if (!isClickOkByPosition(clickTime, currentPosition - 1)) {
													right = false;
												} else {
													right = true;
												}
												clickTimes.add(String.valueOf(clickTime));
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
								}
							}
						}
						break;
					case MotionEvent.ACTION_UP:
						// An accepted press is logged as "down-up" in ms since the music started,
						// e.g. "2050-2980", and its looping animations stop.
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
						// iv_center is hidden on every release, whether tap or press.
						iv_center.setVisibility(View.INVISIBLE);
						break;
				}
				return true;
			}
		});
	}

	/**
	 * Restarts the wrong animations across iv_click, iv_background and iv_center.
	 */
	private void showWrong() {
		restartAnimation(clickWrongDrawable, CLICK_WRONG);
		restartAnimation(clickBgWrongDrawable, CLICK_BG_WRONG);
		restartAnimation(clickFrameWrongDrawable, CLICK_FRAME_WRONG);
	}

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
	 * 更改帧动画图片
	 */
	private void restartAnimation(AnimationDrawable drawable, int type) {
		// Attaches the drawable to its view when a different one is showing there, then restarts
		// it from the first frame and shows iv_center and iv_background; those two views are
		// shared by the right and wrong animations, so each call switches what they display.
		switch (type) {
			case CLICK:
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
				// Resets the one-shot flag that an accepted press turned off, so a plain tap plays
				// the background once.
				clickBgRightDrawable.setOneShot(true);
				break;
			case CLICK_FRAME_RIGHT:
				if (iv_center.getDrawable() != clickFrameRightDrawable) {
					iv_center.setImageDrawable(clickFrameRightDrawable);
				}
				break;
			default:
				break;
		}

		if (drawable.isRunning() && drawable != null) {
			drawable.stop();
		}
		iv_center.setVisibility(View.VISIBLE);
		iv_background.setVisibility(View.VISIBLE);
		drawable.start();
	}

	/**
	 * @param time 点击开始的时间
	 * @return 在范围内返回true不在则返回false
	 */
	private boolean isClickOk(long time) {
		// Checks the time against every rhythm entry, not one note, with exclusive bounds: an
		// entry at 3000 accepts 2801 to 3199 and rejects 3200.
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
	 * The same exclusive ±200 ms window, applied to entry i only.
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
	 * Press window widened by MAX_ERROR + 100 = 300 ms on each side; with start 2000 and end 3000,
	 * a touch at 1750 passes and one at 1700 fails.
	 */
	private boolean isLongClickOk(long time, int i) {
		boolean result = false;
		if ((rhythm.get(i).startTime - (MAX_ERROR + 100)) < time &&
				(rhythm.get(i).endTime + (MAX_ERROR + 100)) > time) {
			result = true;
		}
		return result;
	}

	/**
	 * @param lastX        点击时滑动的起始X
	 * @param lastY        点击时滑动的起始Y
	 * @param thisX        当前点击的X
	 * @param thisY        当前点击的Y
	 * @param lastDownTime 点击的起始时间
	 * @param thisEventTime 点击触发事件的执行时间
	 * @param longPressTime 点击长按的长度（当大于这个值时算是长按，否则算是短按）
	 * @return 是否为长按的判断
	 */
	private boolean isLongPressed(float lastX, float lastY, float thisX, float thisY,
	                              long lastDownTime, long thisEventTime,
	                              long longPressTime) {
		// A press counts as long when the finger moved at most 10 dp on each axis and at least
		// longPressTime ms passed since the down event.
		float offsetX = Math.abs(thisX - lastX);
		float offsetY = Math.abs(thisY - lastY);
		long intervalTime = thisEventTime - lastDownTime;
		if (offsetX <= DisplayUtil.dp2px(this, 10)
				&& offsetY <= DisplayUtil.dp2px(this, 10)
				&& intervalTime >= longPressTime) {
			return true;
		}
		return false;
	}

	/**
	 * Advanced once for each marker whose animation ends, and read by the touch listener.
	 */
	private int currentPosition = 0;

	/**
	 * 将打点装入实体中
	 */
	private class RhythmTarget {
		/**
		 * type is the rhythm tag and time is the tap time or the press end; the touch handler
		 * reads only type.
		 */
		public int index;
		public SimpleDraweeView mSimpleDraweeView;
		public int type;
		public long time;
		public volatile boolean isClicked;
	}

	private int size;
	private ArrayList<String> clickTimes;
	private String rhythmStr;
	private List<RhythmTarget> mTList = new ArrayList<>();

	/**
	 * 获取屏幕密度
	 */
	private void getDmDensityDpi() {
		dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		// Integer quotient: 480 dpi gives 3.0, while 440 dpi gives 2.0.
		density = dm.densityDpi / 160;
	}

	/**
	 * 将时间戳存入 list
	 */
	private void initRhythm() {
		try {
			// Each non-empty line is one entry: "1500" is a tap at 1500 ms, "2000-3000" a press
			// from 2000 to 3000 ms whose first constructor argument is the span 1000. A read error
			// shows a toast and keeps the entries already parsed.
			BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(rhythmStr.getBytes())));
			MyLogUtil.d("BitActivity", rhythmStr);
			String str;
			while ((str = reader.readLine()) != null) {
				if (!StringUtils.isEmpty(str)) {
					TimeBean timeBean;
					if (str.contains("-")) {
						String[] strs = str.split("-");
						Integer i = StringUtils.parseInt(strs[1]) - StringUtils.parseInt(strs[0]);
						timeBean = new TimeBean(i, 1, StringUtils.parseInt(strs[0]), StringUtils.parseInt(strs[1]));
					} else {
						Integer i = StringUtils.parseInt(str);
						timeBean = new TimeBean(i, 0);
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
	 * 获取状态栏高度
	 */
	private int getStatusBarHeight() {
		// Returns 0 when the platform has no status_bar_height dimension; the value is only
		// logged.
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// Sends clickTimes together with the index, type and id read in initData as a
		// RhythmDataEvent before the base class tears down, then releases the player.
		wakeLock.release();
		mHideHandler.removeCallbacksAndMessages(null);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("flag", clickTimes);
		bundle.putInt("index", index);
		bundle.putInt("type", question_type);
		bundle.putInt("id", id);
		sendEvent(new RhythmDataEvent(bundle));
		super.onDestroy();
		MediaUtils.release(mediaPlayer);
		System.gc();
	}

	/**
	 * The back key is ignored, so the exercise ends only when the music completes or the screen is
	 * left.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

}
