/*
 * A fragment that plays a bundled test sound so the user can confirm they hear it, then moves on
 * to the microphone check or plays it again. initData creates the player and audio manager,
 * initView checks for a wired headset and either plays at once or first shows a single-confirm
 * dialog whose confirm also starts playback. While the sound plays, a Runnable posted on the
 * shared Handler keeps feeding the VoiceLineView. Completion, pause and destroy remove that
 * Runnable again. Tapping "can" releases the player and replaces the content with
 * CheckMicrophoneFragment; tapping "cannot" restarts playback.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.VoiceLineView;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.MediaUtils;
import com.fenbevel.aoplibrary.annotations.DebugTrace;
import com.fenbevel.utils.LogLevel;

public class CheckTrumpetFragment extends StudentBaseFragment implements DialogFragmentWithSingleConfirm.OnSingleConfirmClickListener {

    @Bind(R.id.tv_can)
    TextView tv_can;
    @Bind(R.id.tv_cannot)
    TextView tv_cannot;
    @Bind(R.id.voicLine)
    VoiceLineView voicLine;
    private MediaPlayer mMediaPlayer;
    DialogFragmentWithSingleConfirm dialogFragmentWithSingleConfirm;
    private Handler handler = new Handler();
    /**
     * Re-posts itself every 200 ms with the fixed value 200, so it keeps running until
     * removeCallbacks is called on the same handler.
     */
    private Runnable volumeSampler = new Runnable() {
        @Override
        public void run() {
            voicLine.setVolume(200);
            handler.postDelayed(volumeSampler, 200);
        }
    };
    private AudioManager audioManager;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_trumpet;
    }

    @Override
    public void initEvent() {
        // Dereferences mMediaPlayer directly, so initData must already have created the player;
        // this listener sits only on that first instance.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(volumeSampler); //停止定点采样
                voicLine.setVolume(0);
                showToast("音乐播放完");
            }
        });

        tv_can.setOnClickListener(new View.OnClickListener() {
            @DebugTrace(lever = LogLevel.ERROR)
            @Override
            public void onClick(View v) {
                // Releases the player before swapping fragments, so playback does not continue
                // behind CheckMicrophoneFragment.
                MediaUtils.release(mMediaPlayer);
                mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new CheckMicrophoneFragment()).commit();
            }
        });
        tv_cannot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replay();
            }
        });

    }

    @Override
    public void initData() {
        mMediaPlayer = MediaUtils.create(mActivity, R.raw.test1);
        audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void initView() {
        // The headset check reads audioManager, so it depends on initData having run first.
        boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        if (!wiredHeadsetOn) {
            // The dialog is built once and reused, with this fragment as its confirm listener.
            if (null == dialogFragmentWithSingleConfirm) {
                dialogFragmentWithSingleConfirm = DialogFragmentWithSingleConfirm.newInstance(getResources().
                        getString(R.string.headset_no));
                dialogFragmentWithSingleConfirm.setOnSingleConfirmClickListener(this);
            }
            DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithSingleConfirm, getFragmentManager(),
                    "check");
        } else play();

    }

    @DebugTrace(lever = LogLevel.ERROR)
    @Override
    public void onPause() {
        super.onPause();
        // Removing the sampler here, as well as in onDestroy and on completion, stops the
        // self-reposting Runnable from touching voicLine after playback ends.
        MediaUtils.release(mMediaPlayer);
        handler.removeCallbacks(volumeSampler); //停止定点采样
    }

    @DebugTrace(lever = LogLevel.ERROR)
    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaUtils.release(mMediaPlayer);
        handler.removeCallbacks(volumeSampler); //停止定点采样
    }


    private void play() {
        voicLine.start();
        // Each play creates a new player, so the completion listener from initEvent does not carry
        // over and is registered again below.
        mMediaPlayer = MediaUtils.create(mActivity, R.raw.test1);
        // If creation fails, the line view is already started but no sampling is posted.
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.start();
        // The first sample comes after 100 ms, and later ones every 200 ms.
        handler.postDelayed(volumeSampler, 100); //开始定点采样
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(volumeSampler); //停止定点采样
                voicLine.setVolume(0);
                showToast("音乐播放完");
            }
        });

    }

    private void replay() {
        // Releases the current player before play creates a new one and resets the line view to
        // zero.
        MediaUtils.release(mMediaPlayer);
        voicLine.setVolume(0);
        voicLine.start();
        play();
    }

    @Override
    public void onConfirmClick(String tag) {
        // Confirming plays the sound even though no headset was detected.
        dialogFragmentWithSingleConfirm.dismiss();
        play();
    }
}
