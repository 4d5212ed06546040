/*
 * Plays a practice recording through a bound music service and scrolls a pitch chart in step with
 * it, with a seek bar, a play/pause button and elapsed-time text. initData starts and binds the
 * service, and once it connects the duration is cached and the main-thread handler builds the
 * chart from the json extra. A polling thread started in onStart checks the player every 2 ms
 * while playback is shown and posts scroll, end and time updates back to the UI. The scroll
 * position is the offset saved at pause or seek, plus wall time elapsed since play at 0.4 px per
 * ms.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextSwitcher;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.views.pitch.MusicPitchSystemBean;
import com.alvolio.music.common.views.pitch.MusicPitchUserBean;
import com.alvolio.music.common.views.pitch.MusicSystemBean;
import com.alvolio.music.common.views.pitch.MusicSystemJBean;
import com.alvolio.music.common.views.pitch.PitchPlayMusicService;
import com.alvolio.music.common.views.pitch.PitchView;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PitchActivity extends BaseActivity implements Runnable, SeekBar.OnSeekBarChangeListener {

    @Bind(R.id.pv_view)
    PitchView mPitchView;
    @Bind(R.id.tv_music_duration)
    TextSwitcher mTextSwitcher;
    @Bind(R.id.iv_music_state)
    ImageView iv_music_state;
    @Bind(R.id.sb_proess)
    SeekBar mSeekBar;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    /**
     * True only between a successful bindService and relese, so the service is unbound and stopped
     * at most once even though the back key, iv_back and onDestroy all call relese.
     */
    private boolean isBound;
    private Intent mIntent;
    private MyConn mConn;
    private PitchPlayMusicService.MusicBinder mMusicController;
    private long mMusicDuration;
    /**
     * Scroll offset in pixels where playback was last paused, seeked or reset; scrolling while
     * playing is measured from here.
     */
    private float mCurrentSrcollX;
    private float itemSrcollenght = 0.4f;       //scroll pixels per ms
    private int timeUint = 2;       //2ms
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    private String json;
    private Thread mThread;
    /**
     * Loop flag for the polling thread; onStop and relese clear it, and each new thread sets it
     * again when it starts.
     */
    private boolean running;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pitch);
    }
    public static final int UPDATE_UI = 1;
    public static final int UPDATE_END = 2;
    public static final int UPDATE_SCO = 3;
    public static final int CREAT_ERROR = 4;

    public Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                updateUi();
            } else if (msg.what == UPDATE_SCO) {
                // Elapsed wall time since play was pressed; e.g. mCurrentSrcollX 200 and 1000 ms
                // elapsed give a scroll of 0.4 × 1000 + 200 = 600 px. While playback isn't shown
                // the view stays at the saved offset.
                final int time = (int) (System.currentTimeMillis() - startTime);
                if (needShow) {
                    mPitchView.scrollTo((int) (itemSrcollenght * time + mCurrentSrcollX), 0);
                } else {
                    mPitchView.scrollTo((int) mCurrentSrcollX, 0);
                }
            } else if (msg.what == UPDATE_END) {
                // Playback finished: show the play icon, rewind the player, seek bar and chart to
                // the start, and clear the saved offset and start time so the next play begins at
                // zero.
                iv_music_state.setImageResource(R.mipmap.music_play);
                mCurrentSrcollX = 0;
                startTime = 0;
                mSeekBar.setProgress(0);
                mMusicController.setPosition(0);
                mPitchView.scrollTo(0, 0);
            } else if (msg.what == CREAT_ERROR) {
                Toast.makeText(PitchActivity.this, "初始化文件失败", Toast.LENGTH_SHORT).show();
                UIhandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        }
    };
    /**
     * Wall-clock ms when play was last pressed, reset to 0 when playback ends.
     */
    long startTime = 0;
    /**
     * True while playback runs and the chart should follow it; read by both the polling thread and
     * the handler.
     */
    boolean needShow = false;
    long currentMediaPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏幕
        requestWindowFeature(Window.FEATURE_NO_TITLE);      //清除标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //清除控制栏颜色
        Window window = getWindow();
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#000000"));
        window.setBackgroundDrawable(drawable);
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intents = getIntent();
        // Expects the launching intent to carry a "bundle" extra holding fileName, filePath and
        // json; the file details go to the service, and json is kept for updateUi.
        Bundle bundle = intents.getBundleExtra("bundle");
        String fileName = bundle.getString("fileName");
        String filePath = bundle.getString("filePath");
        json = bundle.getString("json");
        mConn = new MyConn();
        mIntent = new Intent(this, PitchPlayMusicService.class);
        mIntent.putExtra("fileName",fileName);
        mIntent.putExtra("filePath",filePath);
        // Starting the service before binding keeps it alive apart from the binding, which is why
        // relese both unbinds and stops it.
        startService(mIntent);
        isBound = bindService(mIntent, mConn, BIND_AUTO_CREATE);
    }

    @Override
    protected void initView() {
        super.initView();
        //设置tvSwitch动画
        mTextSwitcher.setInAnimation(this, android.R.anim.fade_in);
        mTextSwitcher.setOutAnimation(this, android.R.anim.fade_out);
    }

    @Override
    protected void initEvent() {
        mSeekBar.setOnSeekBarChangeListener(this);
        iv_music_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null == mMusicController || !mMusicController.playCanUse())
                    return ;
                if (mMusicController.getPlayerState()) {
                    needShow = false;
                    iv_music_state.setImageResource(R.mipmap.music_play);
                    mMusicController.pause();
                    // Saves the pause point as a scroll offset, e.g. position 5000 ms × 0.4 = 2000
                    // px, so the next play continues scrolling from there.
                    mCurrentSrcollX = mMusicController.getPosition() * itemSrcollenght;
                } else {
                    needShow = true;
                    iv_music_state.setImageResource(R.mipmap.music_stop);
                    mMusicController.play();
                    startTime = System.currentTimeMillis();
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relese();
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new polling thread starts on every onStart; onStop clears running so the previous one
        // exits after its current sleep.
        mThread = new Thread(this);
        mThread.start();
    }


    //update Ui when got data
    private void updateUi() {
        //1.set progress bar max;
        mSeekBar.setMax((int) mMusicDuration);
        //2.set pitchView
        MusicSystemBean data = JsonUtils.deserialize(json, MusicSystemBean.class);
        // The chart gets the seven natural note names, the system notes grouped by j, and the user
        // notes judged correct.
        List<String> labels = new ArrayList<String>();
        labels.add("C");
        labels.add("D");
        labels.add("E");
        labels.add("F");
        labels.add("G");
        labels.add("A");
        labels.add("B");
        // xml and user are the two note lists read from the json extra, and both must be non-null
        // here.
        List<MusicPitchSystemBean> systemBeanList = data.xml;
        List<MusicPitchUserBean> userBeanList = data.user;
        //handle data ,just decide the j
        List<MusicSystemJBean> JBeanList = new ArrayList<>();
        List<MusicPitchUserBean> rightBeanList = new ArrayList<>();
        int startP = 0;
        int J = 1;
        int size = systemBeanList.size();
        // Splits the system notes into consecutive runs of equal j. A run is stored when the
        // next j differs, and the last run after the loop. The first boundary compares against 1,
        // so if the first note's j is not 1, an empty sublist is added. Sublists are views of the
        // original list.
        for (int i = 0; i < size; i++) {
            MusicPitchSystemBean musicPitchSystemBean = systemBeanList.get(i);
            if (musicPitchSystemBean.j != J) {
                List<MusicPitchSystemBean> subList = systemBeanList.subList(startP, i);
                startP = i;
                J = musicPitchSystemBean.j;
                //save
                MusicSystemJBean musicSystemJBean = new MusicSystemJBean();
                musicSystemJBean.PList = subList;
                JBeanList.add(musicSystemJBean);
            }
        }
        if (startP < size) {
            MusicSystemJBean musicSystemJBean = new MusicSystemJBean();
            musicSystemJBean.PList = systemBeanList.subList(startP, size);
            JBeanList.add(musicSystemJBean);
        }
        //just  decide if is the right answer
        int userSize = userBeanList.size();
        // A user note counts as correct when its n equals a system note's n and its t lies within
        // that note's ts..te inclusive; e.g. ts 100 and te 300 accept both t 100 and t 300. A user
        // note that matches several system notes is added once per match.
        for (int i = 0; i < size; i++) {
            MusicPitchSystemBean musicPitchSystemBean = systemBeanList.get(i);
            for (int j = 0; j < userSize; j++) {
                MusicPitchUserBean musicPitchUserBean = userBeanList.get(j);
                if (musicPitchSystemBean.n == musicPitchUserBean.n && musicPitchUserBean.t <= musicPitchSystemBean.te
                        && musicPitchUserBean.t >= musicPitchSystemBean.ts) {
                    rightBeanList.add(musicPitchUserBean);
                }
            }
        }
        //set canvas data
        mPitchView.setCanvasData(mMusicDuration, labels, JBeanList, rightBeanList);
    }

    @Override
    protected void onStop() {
        // Only stops the polling thread; the service stays bound, and onStart starts polling
        // again.
        running = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        relese();
        super.onDestroy();
    }

    /**
     * A second call only clears running, because isBound is reset after the first unbind.
     */
    private void relese() {
        running = false;
        if (isBound) {
            unbindService(mConn);
            stopService(mIntent);
            isBound = false;
        }
    }
    //conn
    private class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Called on the main thread after bindService. The duration is cached before UPDATE_UI
            // is sent because updateUi sizes the seek bar from it.
            mMusicController = (PitchPlayMusicService.MusicBinder) service;
            if (mMusicController.playCanUse()) {
                mMusicDuration = mMusicController.getMusicDuration();
                UIhandle.sendEmptyMessage(UPDATE_UI);

            } else
                UIhandle.sendEmptyMessage(CREAT_ERROR);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMusicController = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count as seeks: playback pauses, and the chart jumps in proportion, e.g.
        // a 4000 px canvas at progress 30000 of max 60000 gives 2000 px. The time text shows
        // progress as mm:ss, so 95000 ms reads 01:35. Progress set by the polling thread is
        // ignored here.
        if (fromUser) {
            if (null != mMusicController && mMusicController.getPlayerState()) {
                mMusicController.pause();
                needShow = false;
                iv_music_state.setImageResource(R.mipmap.music_play);
            }
            mCurrentSrcollX = mPitchView.getTotalCanvasLength() * progress / mSeekBar.getMax();
            mPitchView.scrollTo((int) mCurrentSrcollX, 0);
            Date d = new Date(progress);
            String hms = timeFormat.format(d);
            mTextSwitcher.setCurrentText(hms);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The player is repositioned in ms only when the drag ends; playback stays paused until
        // play is pressed, which then scrolls on from this offset.
        mCurrentSrcollX = mPitchView.getTotalCanvasLength() * seekBar.getProgress() / mSeekBar.getMax();
        if (null != mMusicController) {
            mMusicController.setPosition(seekBar.getProgress());
        }
    }

    @Override
    public void run() {
        running = true;
        try {
            while (running) {
                if (null != mMusicController) {
                    if (needShow) {
                        currentMediaPosition = mMusicController.getPosition();
                        UIhandle.sendEmptyMessage(UPDATE_SCO);
                        // On finish, needShow is cleared so later passes stop posting scroll
                        // messages, and UPDATE_END resets everything.
                        if (mMusicController.playFinish()) {
                            needShow = false;
                            UIhandle.sendEmptyMessage(UPDATE_END);
                        }
                        mSeekBar.setProgress((int) currentMediaPosition);
                        // Text changes are posted to the view's thread. The runnable reads
                        // currentMediaPosition when it runs, so it shows the latest polled value.
                        mTextSwitcher.post(new Runnable() {
                            @Override
                            public void run() {
                                Date d = new Date(currentMediaPosition);
                                String hms = timeFormat.format(d);
                                mTextSwitcher.setCurrentText(hms);
                            }
                        });
                    }
                }
                Thread.sleep(timeUint);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            relese();
        }
        return super.onKeyDown(keyCode, event);
    }
}
