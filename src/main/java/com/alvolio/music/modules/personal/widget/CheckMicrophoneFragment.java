/*
 * Runs a three-tap microphone check driven by the step field. The first tap starts recording to
 * check_microphone.wav under G.APP_RECORD, the second stops it, and the third releases the player
 * and returns to SettingsActivity. AudioRecordFunc calls back with each recorded buffer, which is
 * copied into VisualizerView, and on a recording error, which resets the check to idle. Its close
 * callback posts playBack to the handler, and playBack plays the file only while the step is still
 * playback. onPause and onDestroy cancel an active recording and release the player.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.VisualizerView;
import com.alvolio.music.utils.MediaUtils;
import com.alvolio.music.utils.audio.AudioRecordFunc;

/**
 * 麦克风检测：第一次点击开始录音并实时显示波形，第二次点击停止录音并回放录到的声音，
 * 第三次点击检测完成，回到设置界面
 */
public class CheckMicrophoneFragment extends StudentBaseFragment {

    /**
     * Joined to G.APP_RECORD both when recording and when playing back, so the two paths always
     * match.
     */
    private static final String FILE_NAME = "check_microphone.wav";
    /**
     * Each tap moves to the next step: idle before recording, recording while capturing, playback
     * after the stop.
     */
    private static final int STEP_IDLE = 0;
    private static final int STEP_RECORDING = 1;
    private static final int STEP_PLAYBACK = 2;

    @Bind(R.id.visualizer_view)
    VisualizerView visualizer_view;
    @Bind(R.id.tv_start)
    TextView tv_start;/*开始录音/回放/完成检测*/

    private AudioRecordFunc audioRecordFunc;
    private MediaPlayer mMediaPlayer;
    /**
     * Uses the looper of the thread that builds the fragment; recorder callbacks post their UI
     * work through it.
     */
    private Handler handler = new Handler();
    /**
     * Read and written only in click handling, posted runnables and onPause.
     */
    private int step = STEP_IDLE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_microphone;
    }

    @Override
    public void initData() {
        audioRecordFunc = new AudioRecordFunc();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioRecordFunc.setAfterAndroidM(true);
        }
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Headset state is read once here; plugging or unplugging later does not update the
        // recorder.
        audioRecordFunc.setHeadSetOn(audioManager.isWiredHeadsetOn());
        audioRecordFunc.setOnRecordListener(new AudioRecordFunc.OnRecordListener() {
            @Override
            public void recordBytes(byte[] data, int bufferReadResult) {
                //录音线程上回调，缓冲区会被复用，先复制
                byte[] tmpBuf = new byte[bufferReadResult];
                // Copies only the bytes actually read, e.g. 1024 of a 4096-byte buffer, so the
                // visualizer never gets the stale tail of the buffer.
                System.arraycopy(data, 0, tmpBuf, 0, bufferReadResult);
                // Reads the field once into a local so it cannot turn null between the check and
                // the call.
                VisualizerView view = visualizer_view;
                if (view != null) {
                    view.updateVisualizer(tmpBuf);
                }
            }

            @Override
            public void recordBytesError() {
                // Posted to the handler so the reset and the toast run on its thread, whichever
                // thread reports the error.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Back to idle so the next tap starts a fresh recording.
                        step = STEP_IDLE;
                        if (tv_start != null) {
                            tv_start.setText("开始录音");
                        }
                        showToast("没有录音权限，请到设置->权限管理中添加录音权限");
                    }
                });
            }
        });
        // playBack skips unless step is still playback, so a cancel from onPause, which resets
        // step, does not lead to playback.
        audioRecordFunc.setOnRecordCloseCallback(new AudioRecordFunc.OnRecordCloseCallback() {
            @Override
            public void onClose(int stopType, int index) {
                //录音文件写好后回放
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        playBack();
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        tv_start.setText("开始录音");
    }

    @Override
    public void initEvent() {
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label always names the action the next tap will take.
                if (step == STEP_IDLE) {
                    //开始录音
                    step = STEP_RECORDING;
                    tv_start.setText("停止录音并回放");
                    audioRecordFunc.startRecordAndFile(G.APP_RECORD, FILE_NAME);
                } else if (step == STEP_RECORDING) {
                    //停止录音，写好文件后回放
                    step = STEP_PLAYBACK;
                    tv_start.setText(getResources().getString(R.string.check_done));
                    // stopType 1 is used only here; the cancel paths in onPause and onDestroy pass
                    // 0.
                    audioRecordFunc.stopRecordAndFile(1, 0);
                } else {
                    //检测完成，回到设置界面
                    MediaUtils.release(mMediaPlayer);
                    // Cleared after release so later release calls in onPause and onDestroy get
                    // null and not the released player.
                    mMediaPlayer = null;
                    Intent intent = new Intent(mActivity, SettingsActivity.class);
                    // If SettingsActivity is already in the task, CLEAR_TOP closes the activities
                    // above it, this check screen included, and does not add a second copy on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    private void playBack() {
        // The callback is posted and may run late, so it returns when the step has moved on, for
        // example after onPause reset it, or when the fragment has left its activity.
        if (step != STEP_PLAYBACK || getActivity() == null) {
            return;
        }
        // The previous player is handed in and the result replaces it; a null result means the
        // file could not be played.
        mMediaPlayer = MediaUtils.create(mActivity, G.APP_RECORD + FILE_NAME, mMediaPlayer);
        if (mMediaPlayer == null) {
            showToast("录音回放失败");
            return;
        }
        // Completion only shows a toast; the player stays held until the third tap, onPause or
        // onDestroy releases it.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showToast("录音播放完");
            }
        });
        mMediaPlayer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        //离开界面时取消录音（不回放）并停止播放
        if (audioRecordFunc != null && audioRecordFunc.isRecording()) {
            audioRecordFunc.stopRecordAndFile(0, 0);
            // Resetting step also makes any playBack already posted by the close callback return
            // early.
            step = STEP_IDLE;
            if (tv_start != null) {
                tv_start.setText("开始录音");
            }
        }
        // Runs even when nothing was recording, so leaving the screen during playback stops the
        // sound.
        MediaUtils.release(mMediaPlayer);
        mMediaPlayer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioRecordFunc != null && audioRecordFunc.isRecording()) {
            audioRecordFunc.stopRecordAndFile(0, 0);
        }
        MediaUtils.release(mMediaPlayer);
        mMediaPlayer = null;
        // Drops posted playBack and error runnables so none of them runs after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
