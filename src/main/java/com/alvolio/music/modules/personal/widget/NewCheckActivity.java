/*
 * Plays a bundled test clip so the user can say whether they hear it, while animating a
 * VoiceLineView. initView checks for a wired headset: without one it shows a single-confirm dialog
 * whose confirmation starts playback, and with one it plays at once. tv_can releases the player
 * and opens NewCheckMicrophoneActivity; tv_cannot plays the clip again. The player, the completion
 * listener and the volumeTask that handler reposts are shared state: play() starts volumeTask, and
 * completion or onPause removes it.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.VoiceLineView;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.MediaUtils;

public class NewCheckActivity extends StudentBaseActivity {

    private static final String TAG = "CheckActivity";

    private AudioManager audioManager;
    private MediaPlayer mMediaPlayer;

    /**
     * On completion it re-enables tv_cannot, stops the volumeTask repost loop and sets the line's
     * volume to 0.
     */
    private final MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            tv_cannot.setEnabled(true);
            handler.removeCallbacks(volumeTask);
            voicLine.setVolume(0);
            showToast("音乐播放完");

        }
    };

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.voicLine)
    VoiceLineView voicLine;
    @Bind(R.id.tv_can)
    TextView tv_can;
    @Bind(R.id.tv_cannot)
    TextView tv_cannot;


    @Override
    protected void initEvent() {

        // The player must already exist here, so initData has to run before initEvent. Players
        // recreated in play() get this listener attached there instead.
        mMediaPlayer.setOnCompletionListener(mCompletionListener);

        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                finish();
            }
        });

        tv_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releasing and nulling the player makes a later play() build a new one rather
                // than start a released player.
                MediaUtils.release(mMediaPlayer);
                mMediaPlayer = null;
                toActivity(NewCheckMicrophoneActivity.class);
            }
        });

        tv_cannot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            // Pausing and rewinding keeps the player ready, so play() can start the clip again.
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(0);
        }
        // Stops the volume animation even if nothing was playing; removing a Runnable that is not
        // queued has no effect.
        handler.removeCallbacks(volumeTask);
        tv_cannot.setEnabled(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the base onDestroy. Nulling the field matches the null check
        // in play().
        MediaUtils.release(mMediaPlayer);
        mMediaPlayer = null;
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化媒体工具类,由资源ID直接创建
        mMediaPlayer = MediaUtils.create(this, R.raw.test1);
        // audioManager is used only for the headset check in initView.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_new_check);
    }


    @Override
    public void initPresenter() {

    }

    /**
     * Created on first need and reused, so later initView calls show the same dialog under the tag
     * "check".
     */
    DialogFragmentWithSingleConfirm dialogFragmentWithSingleConfirm;

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(NewCheckActivity.this,R.color.colorBackground));
        //判断有没有外接设备
        boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();

        if (!wiredHeadsetOn) {
            //没有外接设备
            //提示外接设备，播放音乐
            if (dialogFragmentWithSingleConfirm == null) {
                String tips = getResources().getString(R.string.headset_no);
                dialogFragmentWithSingleConfirm = DialogFragmentWithSingleConfirm.newInstance(tips);
                // The activity receives the confirm tap in onConfirmClick.
                dialogFragmentWithSingleConfirm.setOnSingleConfirmClickListener(this);

            }
            DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithSingleConfirm, fragmentManager, "check");
        } else {
            //直接播放音乐
            play();
        }
    }

    private Handler handler = new Handler();
    /**
     * Each tick sets a fixed volume of 200. The clip's actual loudness is not measured.
     */
    private Runnable volumeTask = new Runnable() {
        public void run() {
            //每隔0.2s执行一次
            voicLine.setVolume(200);
            // Reposts itself every 200 ms until removeCallbacks(volumeTask) is called.
            handler.postDelayed(this, 200);
        }
    };


    //播放媒体文件
    private void play() {
        voicLine.start();

        // The player is null after tv_can or onDestroy released it. The completion listener has to
        // be attached again, or completion would not stop volumeTask.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaUtils.create(this, R.raw.test1);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
        }
        mMediaPlayer.start();
        //0.1s后执行run
        handler.postDelayed(volumeTask, 100);


    }

    @Override
    public void onConfirmClick(String tag) {
        // The tag is not checked, because this listener serves only the headset dialog.
        dialogFragmentWithSingleConfirm.dismiss();
        play();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the activity, as the toolbar icon does. Playback is stopped by
        // onPause and released by onDestroy.
        finish();
    }

}
