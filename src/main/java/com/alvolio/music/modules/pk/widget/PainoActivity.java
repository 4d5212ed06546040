/*
 * Runs a piano rhythm game: a two-row, 37-key on-screen keyboard plays sampled notes while a
 * horizontal track of notes, built from the song JSON passed in the intent, scrolls left through a
 * fixed hit zone, and each key press is scored against the next unjudged note. initData parses the
 * song and works out key sizes and track speed, and it must run before initView, which sizes the
 * layout from those values and starts loading the sounds in the background. When all 37 sound
 * loads have reported back, the load listener builds the track and starts a 3-2-1 countdown; the
 * countdown's end starts or resumes the track animator. The touch listener, the animator's update
 * listener and the scoring methods share cur_bit_position, my_score and each key's pressed and
 * owner state, and touches are ignored until startGame is set and while pauseGame is set. When the
 * track animation ends and endByhand is not set, finishGame sends the score and the song data on
 * to the end screen.
 */
package com.alvolio.music.modules.pk.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.CountDownTimeTextView;
import com.alvolio.music.common.views.CustomToast;
import com.alvolio.music.common.views.DialogFragmentPainoMasterWithPauseConfirm;
import com.alvolio.music.common.views.DialogFragmentPainoMasterWithPauseConfirm2;
import com.alvolio.music.common.views.PainoKeyView;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.pk.bean.PainoKeyBean;
import com.alvolio.music.modules.pk.bean.PainoPaoDaoKeyBean;
import com.alvolio.music.modules.pk.bean.TonesBean;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pausing, resuming and restarting all go through the same countdown, startTimeAnimation, which
 * also disables the back and pause buttons until it finishes.
 */
public class PainoActivity extends StudentBaseActivity implements View.OnClickListener{
    /**
     * The fields marked with Bind are filled by the ViewBinder; the unannotated key views further
     * down are looked up in initView instead.
     */
    @Bind(R.id.ll_content)
    FrameLayout ll_content;

    @Bind(R.id.image_cur_paino_key)
    ImageView image_cur_paino_key;

    @Bind(R.id.image_animation_paino_bg)
    ImageView image_animation_paino_bg;

    @Bind(R.id.image_animation_paino_bg_wrong)
    ImageView image_animation_paino_bg_wrong;

    @Bind(R.id.image_animation_zha)
    ImageView image_animation_zha;

    @Bind(R.id.text_perfect)
    TextView text_perfect;

    @Bind(R.id.text_score)
    TextView text_score;

    @Bind(R.id.image_back)
    ImageView image_back;

    @Bind(R.id.image_pause)
    ImageView image_pause;

    /**
     * Holds the countdown image. startTimeAnimation swaps its background from three to two to one
     * while it scales in and out.
     */
    @Bind(R.id.text_three)
    ImageView text_three;

    /**
     * The note track. Each note item is added to it with a left margin proportional to its start
     * time, and the whole track is moved left through the hit zone by animator_paodao.
     */
    @Bind(R.id.fl_paodao)
    FrameLayout fl_paodao;

    @Bind(R.id.fl_image_back)
    FrameLayout fl_image_back;

    @Bind(R.id.fl_image_pause)
    FrameLayout fl_image_pause;

    /**
     * Receives every keyboard touch. Hit testing in the touch listener compares touch coordinates
     * with each key's bounds relative to its parent.
     */
    LinearLayout ll_totle_panio;

    /**
     * Eleven white keys per row, which is why white_w is the screen width divided by 11.
     */
    FrameLayout white_1_1;
    FrameLayout white_1_2;
    FrameLayout white_1_3;
    FrameLayout white_1_4;
    FrameLayout white_1_5;
    FrameLayout white_1_6;
    FrameLayout white_1_7;
    FrameLayout white_1_8;
    FrameLayout white_1_9;
    FrameLayout white_1_10;
    FrameLayout white_1_11;

    FrameLayout white_2_1;
    FrameLayout white_2_2;
    FrameLayout white_2_3;
    FrameLayout white_2_4;
    FrameLayout white_2_5;
    FrameLayout white_2_6;
    FrameLayout white_2_7;
    FrameLayout white_2_8;
    FrameLayout white_2_9;
    FrameLayout white_2_10;
    FrameLayout white_2_11;

    /**
     * Black keys are positioned by blackKeyLocation: seven in row 1 and eight in row 2.
     */
    FrameLayout black_1_1;
    FrameLayout black_1_2;
    FrameLayout black_1_3;
    FrameLayout black_1_4;
    FrameLayout black_1_5;
    FrameLayout black_1_6;
    FrameLayout black_1_7;

    FrameLayout black_2_1;
    FrameLayout black_2_2;
    FrameLayout black_2_3;
    FrameLayout black_2_4;
    FrameLayout black_2_5;
    FrameLayout black_2_6;
    FrameLayout black_2_7;
    FrameLayout black_2_8;

    @Bind(R.id.tv_timer)
    CountDownTimeTextView tv_timer;

    /**
     * Sizes in pixels. white_w and white_h are set in initData, and black keys are two thirds as
     * wide and half as tall as white keys.
     */
    int height, width;
    float white_w, white_h;
    float black_w, black_h;

    private String model;
    private String carrier;

    /**
     * Frame animations taken from the backgrounds that initAnimation sets. They are cached so the
     * start methods can stop one and restart it from its first frame.
     */
    AnimationDrawable animationZha, animationWrong, animationRight;

    /**
     * Both are recreated on every call of startPecfectAnimation and startTimeAnimation;
     * animation_time is also cancelled by the pause dialogs.
     */
    Animation animation_pecfect, animation_time;

    /**
     * Index in paoDaoKeyBeanList of the next note to judge. It advances when a note is hit
     * (setRight) or when a note has scrolled fully past the hit zone unclicked (the update
     * listener). It is reset to 0 on restart.
     */
    int cur_bit_position;

    /**
     * Grades passed to startPecfectAnimation to choose the feedback image. Only PECFECT and GREAT
     * add points (10 and 7).
     */
    public int PECFECT = 1;
    public int GREAT = 2;
    public int MISS = 3;

    /**
     * Running score, shown in text_score and passed to the end screen as a string.
     */
    long my_score;

    /**
     * Full width of the note track, which is also how far the animator moves it left.
     */
    int paodao_width;
    PainoPaoDaoKeyBean curPaoDaoKeyBean;

    /**
     * Read from the intent's "bundle" extra and passed unchanged to the end screen in finishGame,
     * so a replay can rebuild the same song.
     */
    String xmljson, bpm, piano_id, piano_name;

    /**
     * Set only when the player confirms quitting. It stops onPause from reopening the pause
     * dialog, stops onStop from hiding the content, and stops finishGame from opening the end
     * screen.
     */
    boolean finishByHand = false;

    /**
     * Power cost of a restart, read from app config. It must parse as an int, because the pause
     * dialog's OK handler calls Integer.parseInt on it.
     */
    private String powerNeed;

    /**
     * startGame becomes true once the track animation is started; pauseGame is true from the
     * moment a pause dialog opens until the countdown ends. Touches count only while startGame is
     * true and pauseGame is false.
     */
    private boolean startGame = false;
    private boolean pauseGame = false;

    /**
     * Ids of the last pointers seen in ACTION_DOWN and ACTION_POINTER_DOWN. Each key also stores
     * the id of the pointer holding it in pointer_index.
     */
    private int mActivePointerId = INVALID_ID;    //触摸设备的触控点pointerId
    private int mSecondaryPointerId = INVALID_ID;    //触摸设备的触控点pointerId
    /**
     * Holds the pointer ids currently tracked, each mapped to itself. ACTION_MOVE goes through it
     * to re-test every finger. It is cleared on ACTION_UP, and entries are removed on
     * ACTION_POINTER_UP.
     */
    private HashMap<Integer, Integer> pointerMap = new HashMap<Integer, Integer>();

    private final static int INVALID_ID = -1;

    /**
     * Shown when the player lacks the power for a restart, and cancelled in onPause so it does not
     * outlive the screen.
     */
    private Toast power_toast;

    /**
     * Back/quit dialog, created on first use and then reused.
     */
    private DialogFragmentPainoMasterWithPauseConfirm dialogFragmentWithPowerConfirm;

    /**
     * Pause/restart dialog, created on first use and then reused. Its OK button restarts the song
     * at a power cost and its cancel button resumes.
     */
    private DialogFragmentPainoMasterWithPauseConfirm2 dialogFragmentWithPowerConfirm2;

    /**
     * The pool is built with 37 streams so that all 37 keys can sound at once. It is released in
     * onDestroy.
     */
    AudioManager mgr;
    SoundPool soundPool;
    /**
     * Filled by MusicLoadAsy with the 15 black keys first (indices 0 to 14) and then the 22 white
     * keys (15 to 36). ACTION_MOVE depends on that split.
     */
    List<PainoKeyBean> painoKeyBeenList;
    TonesBean tonesBean;
    List<PainoPaoDaoKeyBean> paoDaoKeyBeanList;

    private boolean loadSoundSuccess = false;

    //共需加载37个音
    private int loadSoundNum = 0;

    /**
     * Screen x range of the hit zone, set in initView. Inside the touch listener, local variables
     * with the same names shadow these fields and hold a key's bounds instead.
     */
    int bitRegionX_left, bitRegionX_right;

    /**
     * Each black key sits centred on the boundary after white key k, with leftMargin = k*white_w -
     * black_w/2. For example, with white_w 100 and black_w 66.67, k = 4 gives (int)(400 - 33.33) =
     * 366. Row 1 uses k = 1,2,4,5,6,9,10 and row 2 uses k = 1,2,3,5,6,8,9,10, so black_w and
     * white_w from initData must already be set.
     */
    private void blackKeyLocation() {
        FrameLayout.LayoutParams layoutParams_1_1 = (FrameLayout.LayoutParams) black_1_1.getLayoutParams();
        layoutParams_1_1.width = (int) black_w;
        layoutParams_1_1.height = (int) black_h;
        layoutParams_1_1.leftMargin = (int) (white_w - black_w / 2);

        FrameLayout.LayoutParams layoutParams_1_2 = (FrameLayout.LayoutParams) black_1_2.getLayoutParams();
        layoutParams_1_2.width = (int) black_w;
        layoutParams_1_2.height = (int) black_h;
        layoutParams_1_2.leftMargin = (int) (white_w * 2 - black_w / 2);

        FrameLayout.LayoutParams layoutParams_1_3 = (FrameLayout.LayoutParams) black_1_3.getLayoutParams();
        layoutParams_1_3.width = (int) black_w;
        layoutParams_1_3.height = (int) black_h;
        layoutParams_1_3.leftMargin = (int) (white_w * 4 - black_w / 2);

        FrameLayout.LayoutParams layoutParams_1_4 = (FrameLayout.LayoutParams) black_1_4.getLayoutParams();
        layoutParams_1_4.width = (int) black_w;
        layoutParams_1_4.height = (int) black_h;
        layoutParams_1_4.leftMargin = (int) (white_w * 5 - black_w / 2);

        FrameLayout.LayoutParams layoutParams_1_5 = (FrameLayout.LayoutParams) black_1_5.getLayoutParams();
        layoutParams_1_5.width = (int) black_w;
        layoutParams_1_5.height = (int) black_h;
        layoutParams_1_5.leftMargin = (int) (white_w * 6 - black_w / 2);

        FrameLayout.LayoutParams layoutParams_1_6 = (FrameLayout.LayoutParams) black_1_6.getLayoutParams();
        layoutParams_1_6.width = (int) black_w;
        layoutParams_1_6.height = (int) black_h;
        layoutParams_1_6.leftMargin = (int) (white_w * 9 - black_w / 2);

        FrameLayout.LayoutParams layoutParams_1_7 = (FrameLayout.LayoutParams) black_1_7.getLayoutParams();
        layoutParams_1_7.width = (int) black_w;
        layoutParams_1_7.height = (int) black_h;
        layoutParams_1_7.leftMargin = (int) (white_w * 10 - black_w / 2);

        // Row 2 follows its own gap pattern, so its black keys are not a copy of row 1.
        FrameLayout.LayoutParams layoutParams_2_1 = (FrameLayout.LayoutParams) black_2_1.getLayoutParams();
        layoutParams_2_1.width = (int) black_w;
        layoutParams_2_1.height = (int) black_h;
        layoutParams_2_1.leftMargin = (int) (white_w - black_w / 2);

        FrameLayout.LayoutParams layoutParams_2_2 = (FrameLayout.LayoutParams) black_2_2.getLayoutParams();
        layoutParams_2_2.width = (int) black_w;
        layoutParams_2_2.height = (int) black_h;
        layoutParams_2_2.leftMargin = (int) (white_w * 2 - black_w / 2);

        FrameLayout.LayoutParams layoutParams_2_3 = (FrameLayout.LayoutParams) black_2_3.getLayoutParams();
        layoutParams_2_3.width = (int) black_w;
        layoutParams_2_3.height = (int) black_h;
        layoutParams_2_3.leftMargin = (int) (white_w * 3 - black_w / 2);

        FrameLayout.LayoutParams layoutParams_2_4 = (FrameLayout.LayoutParams) black_2_4.getLayoutParams();
        layoutParams_2_4.width = (int) black_w;
        layoutParams_2_4.height = (int) black_h;
        layoutParams_2_4.leftMargin = (int) (white_w * 5 - black_w / 2);

        FrameLayout.LayoutParams layoutParams_2_5 = (FrameLayout.LayoutParams) black_2_5.getLayoutParams();
        layoutParams_2_5.width = (int) black_w;
        layoutParams_2_5.height = (int) black_h;
        layoutParams_2_5.leftMargin = (int) (white_w * 6 - black_w / 2);

        FrameLayout.LayoutParams layoutParams_2_6 = (FrameLayout.LayoutParams) black_2_6.getLayoutParams();
        layoutParams_2_6.width = (int) black_w;
        layoutParams_2_6.height = (int) black_h;
        layoutParams_2_6.leftMargin = (int) (white_w * 8 - black_w / 2);

        FrameLayout.LayoutParams layoutParams_2_7 = (FrameLayout.LayoutParams) black_2_7.getLayoutParams();
        layoutParams_2_7.width = (int) black_w;
        layoutParams_2_7.height = (int) black_h;
        layoutParams_2_7.leftMargin = (int) (white_w * 9 - black_w / 2);

        FrameLayout.LayoutParams layoutParams_2_8 = (FrameLayout.LayoutParams) black_2_8.getLayoutParams();
        layoutParams_2_8.width = (int) black_w;
        layoutParams_2_8.height = (int) black_h;
        layoutParams_2_8.leftMargin = (int) (white_w * 10 - black_w / 2);
    }

    /**
     * Size of one note item on the track. It is also the width of the hit zone and the divisor in
     * the partial-overlap score.
     */
    float paodao_key_w;
    float paodao_key_h;

    /**
     * Track speed in pixels per second: 200 dp per second multiplied by the song's bpm value.
     */
    private int speed;
    private int speed_DP = 200;
    /**
     * Track animation length in ms: the song's music time plus a 1000 ms lead-in. It is also the
     * countdown timer's length in whole seconds.
     */
    private long paodao_animation_time;

    /**
     * The layout must contain every id that the ViewBinder and initView look up.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_paino);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Window setup depends on the device. One specific model/manufacturer pair keeps the normal
     * window; every other device, including one that reports an empty model or manufacturer, gets
     * a full-screen, black, immersive window with the navigation bar hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        model = android.os.Build.MODEL;
        carrier = android.os.Build.MANUFACTURER;
        //某些版本特殊处理
        if (StringUtils.isEmpty(model) || StringUtils.isEmpty(carrier) || !model.equals("GT-N7100") || !carrier.equals("samsung")) {
            // needHideNAVIGATION is a field of the base activity and tells it whether to hide the
            // navigation bar.
            needHideNAVIGATION = true;
            // requestWindowFeature only works before the content view is set, so it runs here
            // ahead of super.onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Window window = getWindow();
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
            window.setBackgroundDrawable(dw);

            WindowManager.LayoutParams params = window.getAttributes();
            // The immersive flag keeps the navigation bar hidden while the player swipes on the
            // keyboard.
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.setAttributes(params);
        } else {//针对GT-N7100特殊优化
            needHideNAVIGATION = false;
        }
        // super.onCreate runs only after the window flags are in place.
        super.onCreate(savedInstanceState);
        // The hardware volume keys then control the music stream, which is the same stream the
        // SoundPool plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


    }

    /**
     * Reads the song and sets up all sizes and timing that initView and the track depend on. The
     * intent must carry a Bundle extra named "bundle" with the keys bpm, xmljson, piano_id and
     * panioName; without it getBundleExtra returns null and the first getString call throws.
     */
    @Override
    public void initData() {
        super.initData();

        // The restart cost comes from the app-wide config for this game and is kept as a string
        // until it is used.
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_gangqin.physical;

        bpm = getIntent().getBundleExtra("bundle").getString("bpm");
        xmljson = getIntent().getBundleExtra("bundle").getString("xmljson");
        piano_id = getIntent().getBundleExtra("bundle").getString("piano_id");
        piano_name = getIntent().getBundleExtra("bundle").getString("panioName");

        // The JSON holds the song length (musictime) and the notes (info), each note with a start
        // time and a tone.
        tonesBean = JsonUtils.deserialize(xmljson, TonesBean.class);
        // musictime is used as milliseconds. For example, 30000 becomes a 31000 ms animation once
        // the lead-in is added.
        paodao_animation_time = tonesBean.getMusictime();
        //增加校准时间
        paodao_animation_time += 1000;

        painoKeyBeenList = new ArrayList<>();

        // Lollipop and later use the builder with music-stream attributes, and older versions use
        // the legacy constructor. Both allow 37 simultaneous streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(37);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();

        } else {
            soundPool = new SoundPool(37, AudioManager.STREAM_MUSIC, 5);
        }

        // Only on the special-cased device is the status bar height subtracted, because that
        // device keeps the status bar visible.
        if (StringUtils.isEmpty(model) || StringUtils.isEmpty(carrier) || !model.equals("GT-N7100") || !carrier.equals("samsung")) {
            height = DisplayUtil.getHeightInPx(this);
        } else {
            height = DisplayUtil.getHeightInPx(this) - DisplayUtil.getStatusHeight(this);
        }


        // The keyboard and the track are both laid out against this screen width.
        width = DisplayUtil.getWDpi(this);

        // For example, width 1078 and height 720 give white_w 98 and white_h 219.13. The constant
        // splits the screen height between the two keyboard rows and the area above them.
        white_w = width / 11.0f;
        white_h = height * 0.3043478f;

        // For the same example, black_w is 65.3 and black_h 109.6.
        black_w = white_w * 0.6666667f;
        black_h = white_h / 2.0f;

        // If bpm parses to 0 it falls back to 1, so the speed, the track width and the note
        // spacing are never zero.
        float real_bpm = StringUtils.parseFloat(bpm);
        if (real_bpm == 0) {
            real_bpm = 1;
        }

        // For example, bpm 1 at density 2 gives dp2px(200) = 400 px per second, and bpm 1.5 gives
        // 600.
        speed = DisplayUtil.dp2px(this, speed_DP * real_bpm);

    }


    /**
     * Sizes the current-key and feedback images, places the track so that its first slot lies in
     * the hit zone, and starts loading sounds behind a progress dialog.
     */
    @Override
    public void initView() {
        super.initView();

        // The toast is created once and reused for every power shortage.
        power_toast = CustomToast.getToast(this,"体力不足哟!");

        ll_totle_panio = (LinearLayout) findViewById(R.id.ll_totle_panio);

        white_1_1 = (FrameLayout) findViewById(R.id.white_1_1);
        white_1_2 = (FrameLayout) findViewById(R.id.white_1_2);
        white_1_3 = (FrameLayout) findViewById(R.id.white_1_3);
        white_1_4 = (FrameLayout) findViewById(R.id.white_1_4);
        white_1_5 = (FrameLayout) findViewById(R.id.white_1_5);
        white_1_6 = (FrameLayout) findViewById(R.id.white_1_6);
        white_1_7 = (FrameLayout) findViewById(R.id.white_1_7);
        white_1_8 = (FrameLayout) findViewById(R.id.white_1_8);
        white_1_9 = (FrameLayout) findViewById(R.id.white_1_9);
        white_1_10 = (FrameLayout) findViewById(R.id.white_1_10);
        white_1_11 = (FrameLayout) findViewById(R.id.white_1_11);

        white_2_1 = (FrameLayout) findViewById(R.id.white_2_1);
        white_2_2 = (FrameLayout) findViewById(R.id.white_2_2);
        white_2_3 = (FrameLayout) findViewById(R.id.white_2_3);
        white_2_4 = (FrameLayout) findViewById(R.id.white_2_4);
        white_2_5 = (FrameLayout) findViewById(R.id.white_2_5);
        white_2_6 = (FrameLayout) findViewById(R.id.white_2_6);
        white_2_7 = (FrameLayout) findViewById(R.id.white_2_7);
        white_2_8 = (FrameLayout) findViewById(R.id.white_2_8);
        white_2_9 = (FrameLayout) findViewById(R.id.white_2_9);
        white_2_10 = (FrameLayout) findViewById(R.id.white_2_10);
        white_2_11 = (FrameLayout) findViewById(R.id.white_2_11);

        black_1_1 = (FrameLayout) findViewById(R.id.black_1_1);
        black_1_2 = (FrameLayout) findViewById(R.id.black_1_2);
        black_1_3 = (FrameLayout) findViewById(R.id.black_1_3);
        black_1_4 = (FrameLayout) findViewById(R.id.black_1_4);
        black_1_5 = (FrameLayout) findViewById(R.id.black_1_5);
        black_1_6 = (FrameLayout) findViewById(R.id.black_1_6);
        black_1_7 = (FrameLayout) findViewById(R.id.black_1_7);

        black_2_1 = (FrameLayout) findViewById(R.id.black_2_1);
        black_2_2 = (FrameLayout) findViewById(R.id.black_2_2);
        black_2_3 = (FrameLayout) findViewById(R.id.black_2_3);
        black_2_4 = (FrameLayout) findViewById(R.id.black_2_4);
        black_2_5 = (FrameLayout) findViewById(R.id.black_2_5);
        black_2_6 = (FrameLayout) findViewById(R.id.black_2_6);
        black_2_7 = (FrameLayout) findViewById(R.id.black_2_7);
        black_2_8 = (FrameLayout) findViewById(R.id.black_2_8);

        // For example, with height 720 and density 2: (int)(140.87 + 12) = 152 px high and
        // (int)(152 * 0.7887324) = 119 px wide.
        RelativeLayout.LayoutParams cur_paino_keyParams = (RelativeLayout.LayoutParams) image_cur_paino_key.getLayoutParams();
        cur_paino_keyParams.height = (int) (height * 0.19565217f + DisplayUtil.dp2px(this, 6));
        cur_paino_keyParams.width = (int) (cur_paino_keyParams.height * 0.7887324f);

        // The burst animation image is about twice as tall as a key slot, keeping the same
        // constant proportions.
        RelativeLayout.LayoutParams zha_paino_keyParams = (RelativeLayout.LayoutParams) image_animation_zha.getLayoutParams();
        zha_paino_keyParams.height = (int) (height * 0.39130434f);
        zha_paino_keyParams.width = (int) (zha_paino_keyParams.height * 1.1015625f);


        // paodao_key_h and paodao_key_w are cast to int before being stored in floats. With height
        // 720 they come to 140 and (int)(140 * 0.7794118) = 109.
        paodao_key_h = (int) (height * 0.19565217f);
        paodao_key_w = (int) (paodao_key_h * 0.7794118f);


        // Both feedback backgrounds are 6 dp narrower than the current-key frame, which undoes the
        // 6 dp added to its height above.
        RelativeLayout.LayoutParams cur_paino_animation_keyParams = (RelativeLayout.LayoutParams) image_animation_paino_bg.getLayoutParams();
        cur_paino_animation_keyParams.width = cur_paino_keyParams.width - DisplayUtil.dp2px(this, 6);


        RelativeLayout.LayoutParams cur_paino_animation_wrong_keyParams = (RelativeLayout.LayoutParams) image_animation_paino_bg_wrong.getLayoutParams();
        cur_paino_animation_wrong_keyParams.width = cur_paino_keyParams.width - DisplayUtil.dp2px(this, 6);

        // Centres the first slot of the track on the screen. With width 1078 and key width 109 the
        // margin is (int)(539 - 54.5) = 484.
        LinearLayout.LayoutParams cur_paino_paodao = (LinearLayout.LayoutParams) fl_paodao.getLayoutParams();
        cur_paino_paodao.leftMargin = (int) (width / 2f - paodao_key_w / 2f);

        // The hit zone is exactly one note wide and starts at the track's initial left edge. In
        // the example that is x 484 to 593.
        bitRegionX_left = cur_paino_paodao.leftMargin;
        bitRegionX_right = (int) (cur_paino_paodao.leftMargin + paodao_key_w);

        // speed * ms / 1000 gives the pixels the track covers in the animation time, and one note
        // width is added so the last note can clear the zone. For example, 400 * 31000 / 1000 +
        // 109 = 12509 px.
        cur_paino_paodao.width = (int) (speed * paodao_animation_time / 1000 + paodao_key_w);

        paodao_width = cur_paino_paodao.width;

        // The timer shows the whole track length in seconds. For example, 31000 ms gives 31.
        tv_timer.setTime((int) (paodao_animation_time / 1000.0f));

        // Must come after initData, because it reads black_w and white_w.
        blackKeyLocation();


        // Stays up until the load listener in initEvent has counted all 37 sounds.
        showProgress(false, getResources().getString(R.string.waiting_moment));

        // The SoundPool loads and the building of the key list happen off the main thread. The
        // game start is triggered by the load callbacks, not by this task finishing.
        new MusicLoadAsy().execute();

    }

    /**
     * Builds the 22 white key records, row 1 then row 2, each with its view, tone number, loaded
     * sample id and id string, and appends them after the black keys.
     */
    private void initWhiteKey() {
        PainoKeyBean p_white_1_1 = new PainoKeyBean();
        PainoKeyBean p_white_1_2 = new PainoKeyBean();
        PainoKeyBean p_white_1_3 = new PainoKeyBean();
        PainoKeyBean p_white_1_4 = new PainoKeyBean();
        PainoKeyBean p_white_1_5 = new PainoKeyBean();
        PainoKeyBean p_white_1_6 = new PainoKeyBean();
        PainoKeyBean p_white_1_7 = new PainoKeyBean();
        PainoKeyBean p_white_1_8 = new PainoKeyBean();
        PainoKeyBean p_white_1_9 = new PainoKeyBean();
        PainoKeyBean p_white_1_10 = new PainoKeyBean();
        PainoKeyBean p_white_1_11 = new PainoKeyBean();

        p_white_1_1.paino_key = white_1_1;
        p_white_1_2.paino_key = white_1_2;
        p_white_1_3.paino_key = white_1_3;
        p_white_1_4.paino_key = white_1_4;
        p_white_1_5.paino_key = white_1_5;
        p_white_1_6.paino_key = white_1_6;
        p_white_1_7.paino_key = white_1_7;
        p_white_1_8.paino_key = white_1_8;
        p_white_1_9.paino_key = white_1_9;
        p_white_1_10.paino_key = white_1_10;
        p_white_1_11.paino_key = white_1_11;


        // These tone values are what startScoring compares with each track note's tones, so a key
        // scores only if its value equals the note's value.
        p_white_1_1.tones = 60;
        p_white_1_2.tones = 62;
        p_white_1_3.tones = 64;
        p_white_1_4.tones = 65;
        p_white_1_5.tones = 67;
        p_white_1_6.tones = 69;
        p_white_1_7.tones = 71;
        p_white_1_8.tones = 72;
        p_white_1_9.tones = 36;
        p_white_1_10.tones = 38;
        p_white_1_11.tones = 40;


        // load returns a sample id immediately, while the sound finishes loading later and is
        // announced through the listener set in initEvent. soundPool.play uses this id.
        p_white_1_1.music_res = soundPool.load(this, R.raw.paino_high_1, 1);
        p_white_1_2.music_res = soundPool.load(this, R.raw.paino_high_2, 1);
        p_white_1_3.music_res = soundPool.load(this, R.raw.paino_high_3, 1);
        p_white_1_4.music_res = soundPool.load(this, R.raw.paino_high_4, 1);
        p_white_1_5.music_res = soundPool.load(this, R.raw.paino_high_5, 1);
        p_white_1_6.music_res = soundPool.load(this, R.raw.paino_high_6, 1);
        p_white_1_7.music_res = soundPool.load(this, R.raw.paino_high_7, 1);
        p_white_1_8.music_res = soundPool.load(this, R.raw.paino_super_high_1, 1);

        //第二组
        p_white_1_9.music_res = soundPool.load(this, R.raw.paino_low_1, 1);
        p_white_1_10.music_res = soundPool.load(this, R.raw.paino_low_2, 1);
        p_white_1_11.music_res = soundPool.load(this, R.raw.paino_low_3, 1);


        // The id strings are not read anywhere in this activity.
        p_white_1_1.paino_key_id = "white_1_1";
        p_white_1_2.paino_key_id = "white_1_2";
        p_white_1_3.paino_key_id = "white_1_3";
        p_white_1_4.paino_key_id = "white_1_4";
        p_white_1_5.paino_key_id = "white_1_5";
        p_white_1_6.paino_key_id = "white_1_6";
        p_white_1_7.paino_key_id = "white_1_7";
        p_white_1_8.paino_key_id = "white_1_8";
        p_white_1_9.paino_key_id = "white_1_9";
        p_white_1_10.paino_key_id = "white_1_10";
        p_white_1_11.paino_key_id = "white_1_11";

        // Row 1 white keys take indices 15 to 25 because initBlackKey has already added 15
        // entries.
        painoKeyBeenList.add(p_white_1_1);
        painoKeyBeenList.add(p_white_1_2);
        painoKeyBeenList.add(p_white_1_3);
        painoKeyBeenList.add(p_white_1_4);
        painoKeyBeenList.add(p_white_1_5);
        painoKeyBeenList.add(p_white_1_6);
        painoKeyBeenList.add(p_white_1_7);
        painoKeyBeenList.add(p_white_1_8);
        painoKeyBeenList.add(p_white_1_9);
        painoKeyBeenList.add(p_white_1_10);
        painoKeyBeenList.add(p_white_1_11);


        PainoKeyBean p_white_2_1 = new PainoKeyBean();
        PainoKeyBean p_white_2_2 = new PainoKeyBean();
        PainoKeyBean p_white_2_3 = new PainoKeyBean();
        PainoKeyBean p_white_2_4 = new PainoKeyBean();
        PainoKeyBean p_white_2_5 = new PainoKeyBean();
        PainoKeyBean p_white_2_6 = new PainoKeyBean();
        PainoKeyBean p_white_2_7 = new PainoKeyBean();
        PainoKeyBean p_white_2_8 = new PainoKeyBean();
        PainoKeyBean p_white_2_9 = new PainoKeyBean();
        PainoKeyBean p_white_2_10 = new PainoKeyBean();
        PainoKeyBean p_white_2_11 = new PainoKeyBean();

        p_white_2_1.music_res = soundPool.load(this, R.raw.paino_low_4, 1);
        p_white_2_2.music_res = soundPool.load(this, R.raw.paino_low_5, 1);
        p_white_2_3.music_res = soundPool.load(this, R.raw.paino_low_6, 1);
        p_white_2_4.music_res = soundPool.load(this, R.raw.paino_low_7, 1);
        p_white_2_5.music_res = soundPool.load(this, R.raw.paino_1, 1);
        p_white_2_6.music_res = soundPool.load(this, R.raw.paino_2, 1);
        p_white_2_7.music_res = soundPool.load(this, R.raw.paino_3, 1);
        p_white_2_8.music_res = soundPool.load(this, R.raw.paino_4, 1);
        p_white_2_9.music_res = soundPool.load(this, R.raw.paino_5, 1);
        p_white_2_10.music_res = soundPool.load(this, R.raw.paino_6, 1);
        p_white_2_11.music_res = soundPool.load(this, R.raw.paino_7, 1);

        // Row 2 keys are marked row 2 so that hit testing shifts their bounds down by white_h.
        p_white_2_1.row = 2;
        p_white_2_2.row = 2;
        p_white_2_3.row = 2;
        p_white_2_4.row = 2;
        p_white_2_5.row = 2;
        p_white_2_6.row = 2;
        p_white_2_7.row = 2;
        p_white_2_8.row = 2;
        p_white_2_9.row = 2;
        p_white_2_10.row = 2;
        p_white_2_11.row = 2;

        p_white_2_1.tones = 41;
        p_white_2_2.tones = 43;
        p_white_2_3.tones = 45;
        p_white_2_4.tones = 47;
        p_white_2_5.tones = 48;
        p_white_2_6.tones = 50;
        p_white_2_7.tones = 52;
        p_white_2_8.tones = 53;
        p_white_2_9.tones = 55;
        p_white_2_10.tones = 57;
        p_white_2_11.tones = 59;

        p_white_2_1.paino_key = white_2_1;
        p_white_2_2.paino_key = white_2_2;
        p_white_2_3.paino_key = white_2_3;
        p_white_2_4.paino_key = white_2_4;
        p_white_2_5.paino_key = white_2_5;
        p_white_2_6.paino_key = white_2_6;
        p_white_2_7.paino_key = white_2_7;
        p_white_2_8.paino_key = white_2_8;
        p_white_2_9.paino_key = white_2_9;
        p_white_2_10.paino_key = white_2_10;
        p_white_2_11.paino_key = white_2_11;


        p_white_2_1.paino_key_id = "white_2_1";
        p_white_2_2.paino_key_id = "white_2_2";
        p_white_2_3.paino_key_id = "white_2_3";
        p_white_2_4.paino_key_id = "white_2_4";
        p_white_2_5.paino_key_id = "white_2_5";
        p_white_2_6.paino_key_id = "white_2_6";
        p_white_2_7.paino_key_id = "white_2_7";
        p_white_2_8.paino_key_id = "white_2_8";
        p_white_2_9.paino_key_id = "white_2_9";
        p_white_2_10.paino_key_id = "white_2_10";
        p_white_2_11.paino_key_id = "white_2_11";

        painoKeyBeenList.add(p_white_2_1);
        painoKeyBeenList.add(p_white_2_2);
        painoKeyBeenList.add(p_white_2_3);
        painoKeyBeenList.add(p_white_2_4);
        painoKeyBeenList.add(p_white_2_5);
        painoKeyBeenList.add(p_white_2_6);
        painoKeyBeenList.add(p_white_2_7);
        painoKeyBeenList.add(p_white_2_8);
        painoKeyBeenList.add(p_white_2_9);
        painoKeyBeenList.add(p_white_2_10);
        painoKeyBeenList.add(p_white_2_11);

    }

    /**
     * Builds the 15 black key records with key_color 2, which the touch handler uses to choose the
     * pressed and released images instead of a plain colour. It must run before initWhiteKey so
     * that the black keys occupy indices 0 to 14.
     */
    private void initBlackKey() {

        PainoKeyBean p_black_1_1 = new PainoKeyBean();
        PainoKeyBean p_black_1_2 = new PainoKeyBean();
        PainoKeyBean p_black_1_3 = new PainoKeyBean();
        PainoKeyBean p_black_1_4 = new PainoKeyBean();
        PainoKeyBean p_black_1_5 = new PainoKeyBean();
        PainoKeyBean p_black_1_6 = new PainoKeyBean();
        PainoKeyBean p_black_1_7 = new PainoKeyBean();

        p_black_1_1.paino_key = black_1_1;
        p_black_1_2.paino_key = black_1_2;
        p_black_1_3.paino_key = black_1_3;
        p_black_1_4.paino_key = black_1_4;
        p_black_1_5.paino_key = black_1_5;
        p_black_1_6.paino_key = black_1_6;
        p_black_1_7.paino_key = black_1_7;

        // Only keys with key_color 1 get the grey and white colour fills; these black keys use the
        // image backgrounds.
        p_black_1_1.key_color = 2;
        p_black_1_2.key_color = 2;
        p_black_1_3.key_color = 2;
        p_black_1_4.key_color = 2;
        p_black_1_5.key_color = 2;
        p_black_1_6.key_color = 2;
        p_black_1_7.key_color = 2;

        p_black_1_1.tones = 61;
        p_black_1_2.tones = 63;
        p_black_1_3.tones = 66;
        p_black_1_4.tones = 68;
        p_black_1_5.tones = 70;
        p_black_1_6.tones = 37;
        p_black_1_7.tones = 39;


        p_black_1_1.paino_key_id = "black_1_1";
        p_black_1_2.paino_key_id = "black_1_2";
        p_black_1_3.paino_key_id = "black_1_3";
        p_black_1_4.paino_key_id = "black_1_4";
        p_black_1_5.paino_key_id = "black_1_5";
        p_black_1_6.paino_key_id = "black_1_6";
        p_black_1_7.paino_key_id = "black_1_7";


        p_black_1_1.music_res = soundPool.load(this, R.raw.paino_high_up_1, 1);
        p_black_1_2.music_res = soundPool.load(this, R.raw.paino_high_up_2, 1);
        p_black_1_3.music_res = soundPool.load(this, R.raw.paino_high_up_4, 1);
        p_black_1_4.music_res = soundPool.load(this, R.raw.paino_high_up_5, 1);
        p_black_1_5.music_res = soundPool.load(this, R.raw.paino_high_up_6, 1);
        p_black_1_6.music_res = soundPool.load(this, R.raw.paino_low_up_1, 1);
        p_black_1_7.music_res = soundPool.load(this, R.raw.paino_low_up_2, 1);


        // Row 1 black keys take indices 0 to 6.
        painoKeyBeenList.add(p_black_1_1);
        painoKeyBeenList.add(p_black_1_2);
        painoKeyBeenList.add(p_black_1_3);
        painoKeyBeenList.add(p_black_1_4);
        painoKeyBeenList.add(p_black_1_5);
        painoKeyBeenList.add(p_black_1_6);
        painoKeyBeenList.add(p_black_1_7);


        PainoKeyBean p_black_2_1 = new PainoKeyBean();
        PainoKeyBean p_black_2_2 = new PainoKeyBean();
        PainoKeyBean p_black_2_3 = new PainoKeyBean();
        PainoKeyBean p_black_2_4 = new PainoKeyBean();
        PainoKeyBean p_black_2_5 = new PainoKeyBean();
        PainoKeyBean p_black_2_6 = new PainoKeyBean();
        PainoKeyBean p_black_2_7 = new PainoKeyBean();
        PainoKeyBean p_black_2_8 = new PainoKeyBean();

        p_black_2_1.paino_key = black_2_1;
        p_black_2_2.paino_key = black_2_2;
        p_black_2_3.paino_key = black_2_3;
        p_black_2_4.paino_key = black_2_4;
        p_black_2_5.paino_key = black_2_5;
        p_black_2_6.paino_key = black_2_6;
        p_black_2_7.paino_key = black_2_7;
        p_black_2_8.paino_key = black_2_8;

        p_black_2_1.key_color = 2;
        p_black_2_2.key_color = 2;
        p_black_2_3.key_color = 2;
        p_black_2_4.key_color = 2;
        p_black_2_5.key_color = 2;
        p_black_2_6.key_color = 2;
        p_black_2_7.key_color = 2;
        p_black_2_8.key_color = 2;

        p_black_2_1.row = 2;
        p_black_2_2.row = 2;
        p_black_2_3.row = 2;
        p_black_2_4.row = 2;
        p_black_2_5.row = 2;
        p_black_2_6.row = 2;
        p_black_2_7.row = 2;
        p_black_2_8.row = 2;

        p_black_2_1.tones = 42;
        p_black_2_2.tones = 44;
        p_black_2_3.tones = 46;
        p_black_2_4.tones = 49;
        p_black_2_5.tones = 51;
        p_black_2_6.tones = 54;
        p_black_2_7.tones = 56;
        p_black_2_8.tones = 58;


        p_black_2_1.paino_key_id = "black_2_1";
        p_black_2_2.paino_key_id = "black_2_2";
        p_black_2_3.paino_key_id = "black_2_3";
        p_black_2_4.paino_key_id = "black_2_4";
        p_black_2_5.paino_key_id = "black_2_5";
        p_black_2_6.paino_key_id = "black_2_6";
        p_black_2_7.paino_key_id = "black_2_7";
        p_black_2_8.paino_key_id = "black_2_8";


        p_black_2_1.music_res = soundPool.load(this, R.raw.paino_low_up_4, 1);
        p_black_2_2.music_res = soundPool.load(this, R.raw.paino_low_up_5, 1);
        p_black_2_3.music_res = soundPool.load(this, R.raw.paino_low_up_6, 1);
        p_black_2_4.music_res = soundPool.load(this, R.raw.paino_up_1, 1);
        p_black_2_5.music_res = soundPool.load(this, R.raw.paino_up_2, 1);
        p_black_2_6.music_res = soundPool.load(this, R.raw.paino_up_4, 1);
        p_black_2_7.music_res = soundPool.load(this, R.raw.paino_up_5, 1);
        p_black_2_8.music_res = soundPool.load(this, R.raw.paino_up_6, 1);


        // Row 2 black keys take indices 7 to 14. That makes 15 black keys, the bitOffTop boundary
        // used in ACTION_MOVE.
        painoKeyBeenList.add(p_black_2_1);
        painoKeyBeenList.add(p_black_2_2);
        painoKeyBeenList.add(p_black_2_3);
        painoKeyBeenList.add(p_black_2_4);
        painoKeyBeenList.add(p_black_2_5);
        painoKeyBeenList.add(p_black_2_6);
        painoKeyBeenList.add(p_black_2_7);
        painoKeyBeenList.add(p_black_2_8);
    }

    /**
     * Wires the sound-load listener, the system UI listener, the pause and back buttons, and the
     * multi-touch keyboard handler.
     */
    @Override
    public void initEvent() {
        // This listener is where the game actually begins: the track and countdown are set up only
        // after every sample has loaded.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

                Log.e("sampleId", sampleId + "");
                // Each callback counts, whatever its status, so 37 callbacks start the game even
                // if a sample failed to load.
                loadSoundNum++;

                //注意共有的音的个数
                if (loadSoundNum == 37) {
                    // Order matters: initAnimation caches the frame animations that scoring uses,
                    // and initPaodao builds the note list before the countdown can start the
                    // animator that reads it.
                    loadSoundSuccess = true;
                    hideProgress();
                    initAnimation();
                    initPaodao();

                    //这个动画执行完毕才开始paodao的动画
                    startTimeAnimation();
                }
            }
        });

        // Whenever the system bars reappear, full-screen immersive flags are set again on every
        // device except the special-cased one.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                //某些版本特殊处理

                if (!StringUtils.isEmpty(model) && !StringUtils.isEmpty(carrier) && model.equals("GT-N7100") && carrier.equals("samsung")) {

                } else {
                    // The layout flags keep the content laid out as if the bars were hidden, so
                    // the keys do not move when a bar shows.
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

                    // Sticky immersive mode needs KitKat; older versions fall back to dimming the
                    // bars with low profile.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    } else {
                        uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }


                    getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                }


            }
        });

        // Opens the pause/restart dialog. onPause triggers this same click.
        fl_image_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPauseDialog2("暂停中");
            }
        });

        // Opens the quit dialog. onBackPressed triggers this same click when the button is
        // enabled.
        fl_image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPauseDialog("是否退出游戏？");
            }
        });

        // Multi-touch keyboard. Every finger can hold one key, each held key records its finger's
        // id in pointer_index, and every new press sounds the key and is scored.
        ll_totle_panio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are ignored during loading, during the countdown and while paused, but
                // the event is still consumed.
                if (startGame && !pauseGame) {
                    PainoKeyBean painoKeyBean;
                    final int action = MotionEventCompat.getActionMasked(event);
                    float x = event.getX();
                    float y = event.getY();

                    final int index = event.getActionIndex();
                    float x2;
                    float y2;
                    // Down events press a key, MOVE slides fingers between keys, and up events
                    // release the key under the lifting finger.
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            //记录触控点id
                            mActivePointerId = event.getPointerId(index);
                            //add into touch pool
                            pointerMap.put(mActivePointerId, mActivePointerId);

                            x2 = event.getX(index);
                            y2 = event.getY(index);

                            // The first unpressed key containing the point wins. The black keys
                            // come first in the list, so a touch where a black key overlaps a
                            // white one presses the black key.
                            for (int i = 0; i < painoKeyBeenList.size(); i++) {
                                painoKeyBean = painoKeyBeenList.get(i);

                                int bitRegionX_left = painoKeyBean.paino_key.getLeft();
                                int bitRegionY_top = painoKeyBean.paino_key.getTop();

                                int bitRegionX_right = painoKeyBean.paino_key.getRight();
                                int bitRegionY_bottom = painoKeyBean.paino_key.getBottom();

                                // Row 2 bounds are moved down one white-key height. For example, a
                                // key whose bounds run from 0 to 219 becomes 219 to 438 when
                                // white_h is 219.13.
                                if (painoKeyBean.row == 2) {
                                    bitRegionY_top = (int) (bitRegionY_top + white_h);
                                    bitRegionY_bottom = (int) (bitRegionY_bottom + white_h);
                                }

                                // The comparisons are strict, so a touch exactly on a key edge
                                // hits neither key. A key that is already pressed cannot be
                                // pressed again by a second finger.
                                if ((x2 > bitRegionX_left) && (x2 < bitRegionX_right) && (y2 > bitRegionY_top) && (y2 < bitRegionY_bottom) && !painoKeyBean.ispressed) {
                                    if (painoKeyBean.key_color == 1) {
                                        painoKeyBean.paino_key.setBackgroundColor(Color.parseColor("#c8c8c8"));
                                    } else {
                                        painoKeyBean.paino_key.setBackgroundResource(R.mipmap.image_black_key_press);
                                    }

                                    painoKeyBean.ispressed = true;

                                    //记录当前点id,后面有多人触碰的情况要用到
                                    painoKeyBean.pointer_index = mActivePointerId;

                                    // Plays once at full volume on both channels with no loop and
                                    // normal rate.
                                    soundPool.play(painoKeyBean.music_res, 1, 1, 1, 0, 1);

                                    // Every new press is scored, including a press on the wrong
                                    // key, which counts as a miss against the current note.
                                    startScoring(painoKeyBean.tones);

                                    // Stops after the first hit so that a single finger never
                                    // presses two keys.
                                    break;
                                }

                            }


                            break;

                        // For each tracked finger, the black keys (indices 0 to 14) are tested
                        // first. If the finger is on a black key, any white key it holds is
                        // released; otherwise the white keys (15 to 36) are tested in the same
                        // way. Sliding onto a new key presses it, sounds it and scores it.
                        case MotionEvent.ACTION_MOVE:
                            //遍历每个触控点
                            for (Map.Entry<Integer, Integer> objectEntry : pointerMap.entrySet()) {
                                int pointID = objectEntry.getKey();
                                x2 = 0;
                                y2 = 0;
                                //根据触控点ID获得该点对应的index
                                int indexInvented = MotionEventCompat.findPointerIndex(event, pointID);
                                // If the pointer id has no index in this event, x2 and y2 stay 0
                                // for this pass.
                                if (event.getPointerCount() > 0 && indexInvented >= 0 && indexInvented < event.getPointerCount()) {
                                    //得到第二触点坐标
                                    x2 = MotionEventCompat.getX(event, indexInvented);
                                    y2 = MotionEventCompat.getY(event, indexInvented);
                                }


                                // Index boundaries that match the list order set by MusicLoadAsy:
                                // black keys run from 0 to 14 and white keys from 15 to 36.
                                int bitOffTop = 15;
                                int bitOffEnd = 37;
                                boolean inOut = false;
                                // A black key is released only if this finger owns it, so one
                                // finger leaving a key does not release a key held by another
                                // finger.
                                for (int i = 0; i < bitOffTop; i++) {
                                    painoKeyBean = painoKeyBeenList.get(i);
                                    int bitRegionX_left = painoKeyBean.paino_key.getLeft();
                                    int bitRegionY_top = painoKeyBean.paino_key.getTop();

                                    int bitRegionX_right = painoKeyBean.paino_key.getRight();
                                    int bitRegionY_bottom = painoKeyBean.paino_key.getBottom();

                                    if (painoKeyBean.row == 2) {
                                        bitRegionY_top = (int) (bitRegionY_top + white_h);
                                        bitRegionY_bottom = (int) (bitRegionY_bottom + white_h);
                                    }

                                    //第二触点离开发生该琴颜色发生改变
                                    //相关寄存器发生了重置
                                    if (((x2 > bitRegionX_left) && (x2 < bitRegionX_right) && (y2 > bitRegionY_top) && (y2 < bitRegionY_bottom)) == false) {
                                        if (painoKeyBean.ispressed && (painoKeyBean.pointer_index == pointID)) {

                                            painoKeyBean.paino_key.setBackgroundResource(R.mipmap.image_black_key);

                                            painoKeyBean.ispressed = false;
                                            painoKeyBean.pointer_index = -1;
                                        }
                                    }

                                    //第二触点在预定区域内时
                                    if ((x2 > bitRegionX_left) && (x2 < bitRegionX_right) && (y2 > bitRegionY_top) && (y2 < bitRegionY_bottom)) {
                                        // Pressing here checks only ispressed, so a key already
                                        // held by another finger is left as it is.
                                        if (!painoKeyBean.ispressed) {
                                            painoKeyBean.paino_key.setBackgroundResource(R.mipmap.image_black_key_press);
                                            painoKeyBean.ispressed = true;
                                            painoKeyBean.pointer_index = pointID;
                                            soundPool.play(painoKeyBean.music_res, 1, 1, 1, 0, 1);

                                            startScoring(painoKeyBean.tones);
                                        }
                                    }

                                    //第二触点在预定区域内时
                                    if ((x2 > bitRegionX_left) && (x2 < bitRegionX_right) && (y2 > bitRegionY_top) && (y2 < bitRegionY_bottom)) {
                                        inOut = true;
                                    }
                                }

                                // A finger that is on a black key cannot also hold a white key, so
                                // its white key is returned to white.
                                if (inOut) {
                                    //第二触点在黑键上，释放该触点按下的白键
                                    for (int i = bitOffTop; i < bitOffEnd; i++) {
                                        painoKeyBean = painoKeyBeenList.get(i);
                                        if (painoKeyBean.ispressed && (painoKeyBean.pointer_index == pointID)) {
                                            painoKeyBean.paino_key.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                            painoKeyBean.ispressed = false;
                                            painoKeyBean.pointer_index = -1;
                                        }
                                    }
                                }


                                // Same release-then-press logic as the black pass, but with the
                                // grey and white colour fills.
                                if (inOut == false) {
                                    //第二触点不在黑键上，可能在白键上
                                    for (int i = bitOffTop; i < bitOffEnd; i++) {
                                        painoKeyBean = painoKeyBeenList.get(i);
                                        int bitRegionX_left = painoKeyBean.paino_key.getLeft();
                                        int bitRegionY_top = painoKeyBean.paino_key.getTop();

                                        int bitRegionX_right = painoKeyBean.paino_key.getRight();
                                        int bitRegionY_bottom = painoKeyBean.paino_key.getBottom();

                                        if (painoKeyBean.row == 2) {
                                            bitRegionY_top = (int) (bitRegionY_top + white_h);
                                            bitRegionY_bottom = (int) (bitRegionY_bottom + white_h);
                                        }

                                        if (((x2 > bitRegionX_left) && (x2 < bitRegionX_right) && (y2 > bitRegionY_top) && (y2 < bitRegionY_bottom)) == false) {
                                            if (painoKeyBean.ispressed && (painoKeyBean.pointer_index == pointID)) {
                                                painoKeyBean.paino_key.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                painoKeyBean.ispressed = false;
                                                painoKeyBean.pointer_index = -1;
                                            }
                                        }


                                        if ((x2 > bitRegionX_left) && (x2 < bitRegionX_right) && (y2 > bitRegionY_top) && (y2 < bitRegionY_bottom)) {
                                            if (!painoKeyBean.ispressed) {
                                                painoKeyBean.paino_key.setBackgroundColor(Color.parseColor("#c8c8c8"));
                                                painoKeyBean.ispressed = true;
                                                painoKeyBean.pointer_index = pointID;
                                                soundPool.play(painoKeyBean.music_res, 1, 1, 1, 0, 1);


                                                startScoring(painoKeyBean.tones);
                                            }
                                        }
                                    }
                                }
                            }


                            break;

                        // Extra fingers are tracked in pointerMap so that ACTION_MOVE follows them
                        // too, and they press a key the same way ACTION_DOWN does.
                        case MotionEvent.ACTION_POINTER_DOWN:
                            //记录触控点id
                            mSecondaryPointerId = event.getPointerId(index);
                            //add into touch pool
                            pointerMap.put(mSecondaryPointerId, mSecondaryPointerId);

                            x2 = event.getX(index);
                            y2 = event.getY(index);
                            for (int i = 0; i < painoKeyBeenList.size(); i++) {
                                painoKeyBean = painoKeyBeenList.get(i);

                                int bitRegionX_left = painoKeyBean.paino_key.getLeft();
                                int bitRegionY_top = painoKeyBean.paino_key.getTop();

                                int bitRegionX_right = painoKeyBean.paino_key.getRight();
                                int bitRegionY_bottom = painoKeyBean.paino_key.getBottom();

                                if (painoKeyBean.row == 2) {
                                    bitRegionY_top = (int) (bitRegionY_top + white_h);
                                    bitRegionY_bottom = (int) (bitRegionY_bottom + white_h);
                                }
                                if ((x2 > bitRegionX_left) && (x2 < bitRegionX_right) && (y2 > bitRegionY_top) && (y2 < bitRegionY_bottom) && !painoKeyBean.ispressed) {
                                    if (painoKeyBean.key_color == 1) {
                                        painoKeyBean.paino_key.setBackgroundColor(Color.parseColor("#c8c8c8"));

                                    } else {
                                        painoKeyBean.paino_key.setBackgroundResource(R.mipmap.image_black_key_press);
                                    }

                                    painoKeyBean.ispressed = true;

                                    //记录当前点id,后面有多人触碰的情况要用到
                                    painoKeyBean.pointer_index = mSecondaryPointerId;

                                    soundPool.play(painoKeyBean.music_res, 1, 1, 1, 0, 1);

                                    startScoring(painoKeyBean.tones);

                                    break;
                                }

                            }

                            break;

                        case MotionEvent.ACTION_UP:
                            // The last finger has lifted, so the current-key frame goes back to
                            // normal and all tracking is dropped.
                            image_cur_paino_key.setBackgroundResource(R.mipmap.image_paino_play_normal);

                            //清空触控链表
                            pointerMap.clear();

                            // For ACTION_UP the action index is 0, the only pointer left in the
                            // event.
                            x2 = event.getX(index);
                            y2 = event.getY(index);

                            for (int i = 0; i < painoKeyBeenList.size(); i++) {
                                painoKeyBean = painoKeyBeenList.get(i);
                                int bitRegionX_left = painoKeyBean.paino_key.getLeft();
                                int bitRegionY_top = painoKeyBean.paino_key.getTop();

                                int bitRegionX_right = painoKeyBean.paino_key.getRight();
                                int bitRegionY_bottom = painoKeyBean.paino_key.getBottom();
                                if (painoKeyBean.row == 2) {
                                    bitRegionY_top = (int) (bitRegionY_top + white_h);
                                    bitRegionY_bottom = (int) (bitRegionY_bottom + white_h);
                                }

                                // Only the first pressed key under the lift point is released.
                                // Keys held elsewhere keep their pressed state.
                                if ((x2 > bitRegionX_left) && (x2 < bitRegionX_right) && (y2 > bitRegionY_top) && (y2 < bitRegionY_bottom) && painoKeyBean.ispressed) {
                                    if (painoKeyBean.key_color == 1) {
                                        painoKeyBean.paino_key.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    } else {
                                        painoKeyBean.paino_key.setBackgroundResource(R.mipmap.image_black_key);
                                    }
                                    painoKeyBean.ispressed = false;
                                    painoKeyBean.pointer_index = -1;
                                    break;
                                }

                            }

                            break;

                        // One of several fingers lifts. Only the key under that finger's lift
                        // point is released.
                        case MotionEvent.ACTION_POINTER_UP:
                            image_cur_paino_key.setBackgroundResource(R.mipmap.image_paino_play_normal);

                            x2 = event.getX(index);
                            y2 = event.getY(index);

                            for (int i = 0; i < painoKeyBeenList.size(); i++) {
                                painoKeyBean = painoKeyBeenList.get(i);
                                int bitRegionX_left = painoKeyBean.paino_key.getLeft();
                                int bitRegionY_top = painoKeyBean.paino_key.getTop();

                                int bitRegionX_right = painoKeyBean.paino_key.getRight();
                                int bitRegionY_bottom = painoKeyBean.paino_key.getBottom();
                                if (painoKeyBean.row == 2) {
                                    bitRegionY_top = (int) (bitRegionY_top + white_h);
                                    bitRegionY_bottom = (int) (bitRegionY_bottom + white_h);
                                }

                                // pointer_index != -1 means the key is held by a tracked finger.
                                if ((x2 > bitRegionX_left) && (x2 < bitRegionX_right) && (y2 > bitRegionY_top) && (y2 < bitRegionY_bottom)
                                        && painoKeyBean.ispressed && painoKeyBean.pointer_index != -1) {
                                    if (painoKeyBean.key_color == 1) {
                                        painoKeyBean.paino_key.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    } else {
                                        painoKeyBean.paino_key.setBackgroundResource(R.mipmap.image_black_key);
                                    }
                                    painoKeyBean.ispressed = false;
                                    // The id removed is the one recorded on the released key, so
                                    // ACTION_MOVE stops following that finger.
                                    if (pointerMap.containsKey(painoKeyBean.pointer_index)) {
                                        pointerMap.remove(painoKeyBean.pointer_index);
                                    }
                                    painoKeyBean.pointer_index = -1;
                                    break;
                                }

                            }

                            break;
                    }
                }
                // Returning true even when the game is not running keeps this view as the receiver
                // of the rest of the gesture.
                return true;
            }
        });

    }

    /**
     * Freezes the game for the quit prompt. The timer and the flags change at once, the dialog is
     * shown, and then either the running countdown or the track animator is stopped. OK resumes
     * through a new countdown; cancel quits.
     */
    private void showPauseDialog(String str) {
        tv_timer.pause();
        pauseGame = true;

        // The dialog is built only once, so the message passed on the first call is the one it
        // keeps.
        if (dialogFragmentWithPowerConfirm == null) {
            dialogFragmentWithPowerConfirm = DialogFragmentPainoMasterWithPauseConfirm.newInstance(str);
            dialogFragmentWithPowerConfirm.setOnClickOkListener(new OnClickOkListener() {
                @Override
                public void onCLickOk(String tag) {
                    // continueGame makes the countdown resume the existing animator instead of
                    // building a new one.
                    continueGame = true;
                    startTimeAnimation();
                }
            });

            dialogFragmentWithPowerConfirm.setOnClickCancleListener(new OnClickCancleListener() {
                @Override
                public void onClickCancle(String tag) {
                    // Setting finishByHand first stops finishGame and onPause from acting while
                    // the activity closes.
                    finishByHand = true;
                    finish();
                }
            });

            // The dialog cannot be dismissed, so the player must choose one of the two buttons.
            dialogFragmentWithPowerConfirm.setCancelable(false);
        }


        DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithPowerConfirm, fragmentManager, "power");

        //某些版本特殊处理

        if (StringUtils.isEmpty(model) || StringUtils.isEmpty(carrier) || !model.equals("GT-N7100") || !carrier.equals("samsung")) {
            // Showing a dialog can bring the navigation bar back, so it is hidden again on every
            // device except the special-cased one.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }


        // Clearing timeAnimationRunning before the cancel means that if onAnimationEnd runs
        // because of the cancel, it does not start the game.
        if (timeAnimationRunning) {
            timeAnimationRunning = false;
            animation_time.cancel();
        }
        // endByhand is set before the animator is stopped, so the end callback that cancel
        // triggers does not call finishGame.
        if (animator_paodao != null) {
            endByhand = true;

            //KITKAT及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // KitKat and later can pause the animator, which does not call onAnimationEnd, so
                // endByhand is cleared again straight away.
                animator_paodao.pause();
                endByhand = false;
            } else {//KITKAT以下
                // Below KitKat the position is saved and the animator cancelled; the countdown
                // later restarts it at CurrentPlayTime. The end callback fired by cancel consumes
                // endByhand.
                CurrentPlayTime = animator_paodao.getCurrentPlayTime();
                animator_paodao.cancel();
            }
        }

    }

    /**
     * Same freeze as showPauseDialog, but its OK button restarts the song from the beginning at
     * the cost of powerNeed power, and its cancel button resumes.
     */
    private void showPauseDialog2(String str) {
        tv_timer.pause();
        pauseGame = true;

        if (dialogFragmentWithPowerConfirm2 == null) {
            dialogFragmentWithPowerConfirm2 = DialogFragmentPainoMasterWithPauseConfirm2.newInstance(str);
            dialogFragmentWithPowerConfirm2.setPower(powerNeed);

            dialogFragmentWithPowerConfirm2.setOnClickOkListener(new OnClickOkListener() {
                @Override
                public void onCLickOk(String tag) {

                    // With too little power the game stays paused behind the dialog and only the
                    // toast is shown.
                    if (AppContext.getInstance().getGameBean().user_power < Integer.parseInt(powerNeed)) {
                        power_toast.show();
                    } else {
                        // The power is deducted before anything is reset.
                        AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));

                        // Resets judging, score and timer, so that the next note judged is the
                        // first one again.
                        cur_bit_position = 0;
                        my_score = 0;
                        text_score.setText(my_score + "");
                        tv_timer.clearTimer();

                        // endByhand makes this end() skip finishGame; a new animator is then
                        // created by startPaodaoAnimation.
                        if (animator_paodao != null) {
                            endByhand = true;
                            animator_paodao.end();
                        }

                        // The note views stay in the track; only their clicked flags are cleared
                        // so they can be judged again.
                        if (paoDaoKeyBeanList != null) {
                            for (PainoPaoDaoKeyBean painoPaoDaoKeyBean : paoDaoKeyBeanList) {
                                painoPaoDaoKeyBean.clicked = false;
                            }
                        }

                        // The track goes back to its starting place so the first note is in the
                        // hit zone again.
                        fl_paodao.setTranslationX(0);

                        LinearLayout.LayoutParams cur_paino_paodao = (LinearLayout.LayoutParams) fl_paodao.getLayoutParams();
                        cur_paino_paodao.leftMargin = (int) (width / 2f - paodao_key_w / 2f);

                        // With continueGame false, the countdown's end calls startPaodaoAnimation
                        // and does not resume the old animator.
                        continueGame = false;

                        startTimeAnimation();

                    }
                }
            });


            dialogFragmentWithPowerConfirm2.setOnClickCancleListener(new OnClickCancleListener() {
                @Override
                public void onClickCancle(String tag) {
                    // Resumes in the same way as the quit dialog's OK button.
                    continueGame = true;
                    startTimeAnimation();
                }
            });
            dialogFragmentWithPowerConfirm2.setCancelable(false);
        }


        DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithPowerConfirm2, fragmentManager, "power");

        //某些版本特殊处理

        if (StringUtils.isEmpty(model) || StringUtils.isEmpty(carrier) || !model.equals("GT-N7100") || !carrier.equals("samsung")) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        if (timeAnimationRunning) {
            timeAnimationRunning = false;
            animation_time.cancel();
        }
        if (animator_paodao != null) {
            endByhand = true;

            //KITKAT及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animator_paodao.pause();
                endByhand = false;
            } else {//KITKAT以下
                CurrentPlayTime = animator_paodao.getCurrentPlayTime();
                animator_paodao.cancel();
            }
        }

    }


    /**
     * Judges a key press only against the note at cur_bit_position, and only until every note has
     * been judged. A matching tone is graded by where that note's item sits on screen; any other
     * tone counts as a miss.
     */
    private void startScoring(int click_tones) {
        if (cur_bit_position < paoDaoKeySize) {
            curPaoDaoKeyBean = paoDaoKeyBeanList.get(cur_bit_position);
            // Pressing the wrong key does not advance cur_bit_position, so the same note can still
            // be hit afterwards.
            if (click_tones == curPaoDaoKeyBean.tones) {
                int[] cur_location = new int[2];
                curPaoDaoKeyBean.item_ll_paino.getLocationOnScreen(cur_location);

                setClickScoreByPrecent(cur_location);
            } else {
                //add amination
                startClickAnimationWrong();
                startPecfectAnimation(MISS);
            }
        }
    }


    @Override
    public void onClick(View v) {
    }


    /**
     * Leaving the screen for any reason other than a confirmed quit opens the pause dialog, so the
     * game never keeps running in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(power_toast!=null){
            power_toast.cancel();
        }

        // performClick goes through the same listener as a real tap on the pause button.
        if (!finishByHand) {
            fl_image_pause.performClick();
        }
    }

    /**
     * The back button is disabled during the countdown, so back presses do nothing then; otherwise
     * they open the quit dialog.
     */
    @Override
    public void onBackPressed() {
        if (fl_image_back.isEnabled()) {
            fl_image_back.performClick();
        }
    }

    /**
     * Shows the content again after onStop has hidden it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ll_content.setVisibility(View.VISIBLE);
    }

    /**
     * The content is hidden while the screen is stopped, unless the player has quit.
     */
    @Override
    protected void onStop() {
        super.onStop();


        if (!finishByHand) {
            ll_content.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The timer and the SoundPool are released here, and soundPool is checked for null first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tv_timer.onDestroy();
        tv_timer=null;

        if(soundPool!=null) {
            soundPool.release();
        }
    }

    /**
     * Number of notes on the track. Both startScoring and the update listener stop once
     * cur_bit_position reaches it.
     */
    int paoDaoKeySize;

    /**
     * Builds one track item and one PainoPaoDaoKeyBean per note, in the order of the song's info
     * list. The list index is the judging order used by cur_bit_position.
     */
    public void initPaodao() {
        paoDaoKeyBeanList = new ArrayList<>();
        int index = 0;
        for (TonesBean.InfoBean infoBean : tonesBean.getInfo()) {
            // Each item's clickable area is sized to one note width and height, the same width as
            // the hit zone.
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_paino_key_master, null);

            PainoKeyView paino_key = (PainoKeyView) itemView.findViewById(R.id.paino_key);

            FrameLayout fl_click= (FrameLayout) itemView.findViewById(R.id.fl_click);
            LinearLayout.LayoutParams fl_params= (LinearLayout.LayoutParams)fl_click.getLayoutParams();

            fl_params.width= (int) paodao_key_w;
            fl_params.height= (int) paodao_key_h;

            // The item's x offset is the distance the track moves in (1000 + stime) ms. For
            // example, stime 2000 at 400 px per second gives 1200 px, so the note reaches the hit
            // zone about 3000 ms into the animation.
            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //偏移加上1000毫秒校准时间
            frameLayout.leftMargin = (int) ((1000 + infoBean.getStime()) * speed / 1000.0f);



            // The tone sets what the key view displays, and that text is checked on the next line.
            paino_key.setTones(infoBean.getTones());

            // A note whose key view shows empty text or "0" is hidden, but it still gets a bean
            // and is counted in paoDaoKeySize, so it is still judged.
            if (StringUtils.isEmpty(paino_key.getText()) || "0".equals(paino_key.getText())) {
                fl_click.setVisibility(View.INVISIBLE);
            }
            fl_paodao.addView(itemView, frameLayout);

            PainoPaoDaoKeyBean painoPaoDaoKeyBean = new PainoPaoDaoKeyBean();
            // startTime keeps the same 1000 ms lead-in that was added to the item's margin.
            painoPaoDaoKeyBean.startTime = infoBean.getStime() + 1000;//校准时间
            painoPaoDaoKeyBean.index = index;
            painoPaoDaoKeyBean.item_ll_paino = itemView;
            painoPaoDaoKeyBean.tones = infoBean.getTones();

            paoDaoKeyBeanList.add(painoPaoDaoKeyBean);
            index++;

        }

        // Cached so that per-frame code does not call size() on every update.
        paoDaoKeySize = paoDaoKeyBeanList.size();

    }

    /**
     * Moves the track. It is paused or cancelled by the pause dialogs, resumed by the countdown,
     * and its end either finishes the game or is absorbed by endByhand.
     */
    ObjectAnimator animator_paodao;

    /**
     * Starts a new run. The timer is set to the full length, touches are allowed, and a new linear
     * animator moves the track left by paodao_width over paodao_animation_time, so notes move at a
     * steady speed of about speed px per second.
     */
    public void startPaodaoAnimation() {
        tv_timer.initTimer((int) (paodao_animation_time / 1000.0f));
        startGame = true;
        // Animates translationX from 0 to -paodao_width. For example, -12509 px over 31000 ms.
        animator_paodao = ObjectAnimator.ofFloat(fl_paodao, "translationX", 0, -paodao_width);
        animator_paodao.setDuration(paodao_animation_time);
        animator_paodao.setInterpolator(new LinearInterpolator());

        // On every frame, the current note counts as missed once its item has moved completely to
        // the left of the hit zone without being clicked. Then judging moves on to the next note,
        // at most one note per frame.
        animator_paodao.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (cur_bit_position < paoDaoKeySize) {
                    PainoPaoDaoKeyBean curBitKey = paoDaoKeyBeanList.get(cur_bit_position);

                    int[] point = new int[2];
                    LinearLayout item = curBitKey.item_ll_paino;
                    item.getLocationOnScreen(point);
                    // point[0] is the item's screen x. For example, with the zone starting at 484
                    // and a note width of 109, an item at x 370 has its right edge at 479 < 484,
                    // so the note is skipped.
                    if (point[0] > 0 && (point[0] + paodao_key_w) < bitRegionX_left && !curBitKey.clicked) {
                        cur_bit_position++;

                    }

                }
            }
        });

        // Only a natural end, or an end() that was not flagged, finishes the game; flagged ends
        // just clear the flag.
        animator_paodao.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is used up by one end callback, so it has to be set again before each
                // manual stop.
                if (endByhand) {
                    endByhand = false;
                } else {
                    finishGame();
                }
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
     * After a natural end the end screen gets the song data for a replay, the whole song time as
     * used_time and the final score. After a confirmed quit the activity just closes.
     */
    public void finishGame() {
        if (!finishByHand) {
            Bundle bundle = new Bundle();
            bundle.putString("bpm", bpm);
            bundle.putString("xmljson", xmljson);
            bundle.putString("piano_id", piano_id);
            bundle.putString("panioName", piano_name);
            // The integer division keeps whole seconds only. For example, 31500 ms gives "31".
            bundle.putString("used_time", (int) (paodao_animation_time / 1000) + "");

            bundle.putString("my_score", String.valueOf(my_score));

            toActivity(PanioMasterEndActivity.class, bundle);
        }
        finish();
    }

    /**
     * Grades a correct key by the note item's screen x against the hit zone. With the zone at x
     * 484 to 593 and a note width of 109: an item at x 500 overlaps 93 px, 0.85, so PECFECT, 10
     * points; at x 520 it overlaps 73 px, 0.67, so GREAT, 7 points; at x 540 it overlaps 53 px,
     * 0.49, so MISS.
     */
    public void setClickScoreByPrecent(int[] point) {


        // The zone and the note are the same width, so this full-fit case is true only when the
        // item starts exactly at the zone's left edge.
        if (point[0] >= bitRegionX_left && (point[0] + paodao_key_w) <= bitRegionX_right) {
            my_score += 10;
            setRight();
            startPecfectAnimation(PECFECT);
        } else if (point[0] > bitRegionX_left && point[0] < bitRegionX_right) {
            // The item has entered the zone from the right; the overlap is measured from its left
            // edge to the zone's right edge.
            int inbox = bitRegionX_right - point[0];
            float inScale = inbox / paodao_key_w;
            getScore(inScale);

        } else if ((point[0] + paodao_key_w) > bitRegionX_left && (point[0] + paodao_key_w) < bitRegionX_right) {
            // The item is leaving the zone to the left; the overlap is measured from its right
            // edge to the zone's left edge. For example, x 400 gives 509 - 484 = 25 px, 0.23, so
            // MISS.
            int inbox = (int) ((point[0] + paodao_key_w) - bitRegionX_left);
            float inScale = inbox / paodao_key_w;

            getScore(inScale);
        } else {
            //add amination
            startClickAnimationWrong();
            startPecfectAnimation(MISS);
        }
        text_score.setText(my_score + "");
    }

    /**
     * inScale is the fraction of the note inside the zone: 0.8 or more scores 10, from 0.5 up to
     * 0.8 scores 7, and less is a miss with no points.
     */
    private void getScore(float inScale) {
        if (inScale >= 0.8) {
            my_score += 10;
            setRight();
            startPecfectAnimation(PECFECT);
        } else if (inScale >= 0.5) {
            my_score += 7;
            setRight();
            startPecfectAnimation(GREAT);
        } else {
            //add amination
            startClickAnimationWrong();
            startPecfectAnimation(MISS);
        }
    }

    /**
     * Counting a hit marks the note clicked, so the update listener will not skip it, and advances
     * to the next note before the feedback animations run.
     */
    private void setRight() {
        image_cur_paino_key.setBackgroundResource(R.mipmap.image_paino_play_right);
        curPaoDaoKeyBean.clicked = true;
        cur_bit_position++;
        startClickAnimationRight();
        startClickAnimationZha();
    }

    /**
     * Sets the three frame-animation backgrounds and caches their AnimationDrawables. It must run
     * before any scoring, and the load listener calls it before the track exists.
     */
    public void initAnimation() {
        image_animation_zha.setBackgroundResource(R.drawable.paino_animation_click_zha);
        if (animationZha == null) {
            animationZha = (AnimationDrawable) image_animation_zha.getBackground();
        }

        image_animation_paino_bg_wrong.setBackgroundResource(R.drawable.paino_animation_click_wrong);
        if (animationWrong == null) {
            animationWrong = (AnimationDrawable) image_animation_paino_bg_wrong.getBackground();
        }

        image_animation_paino_bg.setBackgroundResource(R.drawable.paino_animation_click_right);
        if (animationRight == null) {
            animationRight = (AnimationDrawable) image_animation_paino_bg.getBackground();
        }

    }

    /**
     * Shows the right-answer background and hides the wrong one. A running wrong animation is
     * stopped so that only one plays at a time.
     */
    private void startClickAnimationRight() {
        image_animation_paino_bg_wrong.setVisibility(View.INVISIBLE);
        image_animation_paino_bg.setVisibility(View.VISIBLE);


        if (animationRight == null) {
            animationRight = (AnimationDrawable) image_animation_paino_bg.getBackground();
        }

        // AnimationDrawable.start does nothing while the animation is running, so it is stopped
        // first to replay from the first frame on rapid hits.
        if (animationRight.isRunning()) {
            animationRight.stop();
        }

        if (animationWrong != null && animationWrong.isRunning()) {
            animationWrong.stop();
        }

        animationRight.start();
    }

    /**
     * Mirror of the right-answer animation, and it also switches the current-key frame to the
     * wrong image.
     */
    private void startClickAnimationWrong() {
        image_cur_paino_key.setBackgroundResource(R.mipmap.image_paino_play_wrong);
        image_animation_paino_bg_wrong.setVisibility(View.VISIBLE);
        image_animation_paino_bg.setVisibility(View.INVISIBLE);
        if (animationWrong == null) {
            animationWrong = (AnimationDrawable) image_animation_paino_bg_wrong.getBackground();
        }

        if (animationWrong.isRunning()) {
            animationWrong.stop();
        }

        if (animationRight != null && animationRight.isRunning()) {
            animationRight.stop();
        }


        animationWrong.start();
    }

    /**
     * The burst plays from its first frame on every hit, because a running animation is stopped
     * first.
     */
    private void startClickAnimationZha() {
        if (animationZha == null) {
            animationZha = (AnimationDrawable) image_animation_zha.getBackground();
        }

        if (animationZha.isRunning()) {
            animationZha.stop();
        }
        animationZha.start();
    }


    /**
     * Set by the grade animation's listener but not read anywhere in this activity.
     */
    boolean animation_pecfect_running = false;

    /**
     * Shows the grade image chosen by status and pops it in with a 500 ms overshoot scale. The
     * image is visible only while the animation runs. A status outside the three grades keeps the
     * previous image but still animates it.
     */
    public void startPecfectAnimation(int status) {
        if (status == PECFECT) {
            text_perfect.setBackgroundResource(R.mipmap.image_perfect);
        } else if (status == GREAT) {
            text_perfect.setBackgroundResource(R.mipmap.image_great);
        } else if (status == MISS) {
            text_perfect.setBackgroundResource(R.mipmap.image_wrong);
        }


        // Starting a new animation on the view replaces one that is still running, so quick
        // presses restart the pop.
        animation_pecfect = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation_pecfect.setDuration(500);
        animation_pecfect.setInterpolator(new OvershootInterpolator());
        animation_pecfect.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                text_perfect.setVisibility(View.VISIBLE);
                animation_pecfect_running = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                text_perfect.setVisibility(View.INVISIBLE);
                animation_pecfect_running = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        text_perfect.startAnimation(animation_pecfect);
    }

    /**
     * Runs the 3-2-1 countdown, then either starts a new run or resumes the paused one depending
     * on continueGame. Every start, resume and restart passes through here, and the back and pause
     * buttons stay disabled until it ends.
     */
    public void startTimeAnimation() {
        timeAnimationRepeatCount = 0;

        // Pausing during the countdown is blocked; the pause dialogs can still cancel it when
        // onPause triggers them.
        fl_image_pause.setEnabled(false);
        fl_image_back.setEnabled(false);

        animation_time = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation_time.setDuration(500);
        // Six 500 ms runs in all, one play plus five repeats, growing and shrinking each digit,
        // for 3000 ms.
        animation_time.setRepeatCount(5);     //设置循环，参数可以设置循环次数，当达到次数时会停在最后状态


        text_three.setBackgroundResource(R.mipmap.iamge_three);


        // The digit changes on repeats 2 and 4, so "3", "2" and "1" each get one grow and one
        // shrink.
        animation_time.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                text_three.setVisibility(View.VISIBLE);
                timeAnimationRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only a countdown that was not cancelled by a pause dialog goes on to start or
                // resume the game.
                if (timeAnimationRunning) {
                    fl_image_pause.setEnabled(true);
                    fl_image_back.setEnabled(true);
                    text_three.setVisibility(View.GONE);

                    // A resume uses the existing animator, or starts a new run if there is none
                    // yet.
                    if (continueGame) {
                        pauseGame = false;
                        tv_timer.restart();
                        if (animator_paodao != null) {
                            startGame = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // A paused animator with zero play time is started from the
                                // beginning and the timer is set to full length again; otherwise
                                // resume continues from the paused point.
                                if (animator_paodao.getCurrentPlayTime() == 0) {
                                    animator_paodao.start();
                                    animator_paodao.setCurrentPlayTime(0);
                                    tv_timer.initTimer((int) (paodao_animation_time / 1000.0f));
                                } else {
                                    animator_paodao.resume();
                                }
                            } else {

                                // Below KitKat the animator was cancelled, so it is started again
                                // and moved to the position saved in CurrentPlayTime.
                                animator_paodao.start();
                                animator_paodao.setCurrentPlayTime(CurrentPlayTime);
                            }

                            continueGame = false;
                        } else {
                            // No animator exists yet, so the resume turns into a fresh start.
                            startPaodaoAnimation();
                            continueGame = false;
                        }
                    } else {
                        // The first countdown after loading, or a restart, begins a new run with a
                        // new animator.
                        pauseGame = false;
                        startPaodaoAnimation();
                        continueGame = false;
                    }
                    timeAnimationRunning = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Counts onAnimationRepeat calls, 1 to 5 for one countdown, and is reset at the
                // start of each countdown.
                timeAnimationRepeatCount++;
                if (timeAnimationRepeatCount == 2) {
                    text_three.setBackgroundResource(R.mipmap.image_two);
                }
                if (timeAnimationRepeatCount == 4) {
                    text_three.setBackgroundResource(R.mipmap.image_one);
                }
            }
        });
        // Reverse mode makes each odd repeat shrink the digit back to zero before the next digit
        // grows.
        animation_time.setRepeatMode(ValueAnimator.REVERSE);
        text_three.startAnimation(animation_time);
    }

    /**
     * Repeat counter for the countdown digit changes.
     */
    int timeAnimationRepeatCount = 0;
    /**
     * True from the countdown's first frame until it ends or a pause dialog cancels it.
     */
    boolean timeAnimationRunning = false;
    /**
     * Track position in ms saved before cancelling below KitKat, and restored by the countdown.
     */
    long CurrentPlayTime;
    /**
     * Set just before a manual stop of animator_paodao so that its end callback skips finishGame;
     * the callback then clears it.
     */
    boolean endByhand = false;
    /**
     * Tells the countdown's end to resume the existing run instead of starting a new one. It is
     * cleared after every countdown.
     */
    boolean continueGame = false;

    /**
     * Loads every key sound and builds painoKeyBeenList off the main thread. It returns no result;
     * completion is signalled by the SoundPool load callbacks, not by onPostExecute.
     */
    public class MusicLoadAsy extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Black keys before white keys: this order fixes the 0 to 14 and 15 to 36 index ranges
            // that ACTION_MOVE relies on.
            initBlackKey();
            initWhiteKey();

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }
}
