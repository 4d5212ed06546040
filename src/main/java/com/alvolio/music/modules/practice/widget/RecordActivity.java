/*
 * Records from the microphone while showing a countdown followed by a live volume line. initData
 * prepares and starts a MediaRecorder and a background thread. Every 100 ms that thread posts a
 * message, and the handler turns the recorder's peak amplitude into a level for voiceLine.
 * onResume runs a repeating scale animation whose images count down and whose end reveals and
 * starts the voice line. onDestroy releases the recorder and clears isAlive, which stops the
 * polling loop.
 */
package com.alvolio.music.modules.practice.widget;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.views.VoiceLineView;

import java.io.File;
import java.io.IOException;

public class RecordActivity extends BaseActivity implements Runnable {
    @Bind(R.id.voiceLine)
    VoiceLineView voiceLine;
    @Bind(R.id.iv_animation)
    ImageView iv_animation;
    @Bind(R.id.v_bg)
    View v_bg;
    private MediaRecorder mMediaRecorder;
    /**
     * Read by the polling loop in run and set to false in onDestroy to end that loop.
     */
    private boolean isAlive = true;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can still be queued after onDestroy has released the recorder and set it to
            // null, so they are ignored.
            if (mMediaRecorder == null)
                return;
            // A peak of 1000 gives ratio 10 and 60 dB, and 10000 gives 120. Any peak of 100 or
            // less leaves the value at 0, which avoids a zero or negative logarithm.
            double ratio = mMediaRecorder.getMaxAmplitude() / 100.0;
            double db = 0;// 分贝值
            if (ratio > 1)
                db = 60 * Math.log10(ratio);
            voiceLine.setVolume((int) (db));
        }

        ;
    };
    private Animation mAnimation_time;
    /**
     * Counts the repeats of the countdown animation to decide when to swap its image.
     */
    int countdownRepeats=0;

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimeAnimation();
    }

    @Override
    protected void initData() {
        super.initData();
        initMediaPlayer();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_record);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void run() {
        // Posts one message about every 100 ms until isAlive is false. An interrupt is only
        // printed and does not end the loop.
        while (isAlive) {
            handler.sendEmptyMessage(0);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 退出activity
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set to null after release so the handler stops reading the amplitude.
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        isAlive = false;
    }

    /**
     * MediaRecorder needs this order: source, format, encoder and output file, then prepare, then
     * start.
     */
    private void initMediaPlayer() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        /* ①设置音频源 */
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
        /* ②设置输出格式 */
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        /* ③设置声音编码格式 */
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        // Records into test.log at the external storage root, creating the file if it is absent.
        File file = new File(Environment.getExternalStorageDirectory()
                .getPath(), "test.log");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mMediaRecorder.setOutputFile(file.getAbsolutePath());
        // 1000 × 60 × 10 ms caps the recording at ten minutes.
        mMediaRecorder.setMaxDuration(1000 * 60 * 10);
        try {
            // If prepare throws IOException, the recorder is neither started nor polled.
            mMediaRecorder.prepare();
            try {
                mMediaRecorder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return;
            }
            // The polling thread starts only if both prepare and start succeeded.
            Thread thread = new Thread(this);
            thread.start();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void startTimeAnimation() {
        // Reset so that each onResume begins the countdown from the ready image.
        countdownRepeats=0;
        // Scales from nothing to full size around the image's centre.
        mAnimation_time = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//这里是比例动画
        mAnimation_time.setDuration(500);//8/2=4 这里是4屏
        // Seven repeats give eight passes of 500 ms, which is 4 seconds in all.
        mAnimation_time.setRepeatCount(7);
        iv_animation.setImageResource(R.mipmap.record_animation_ready);
        mAnimation_time.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("onAnimation", "onAnimationStart");
                iv_animation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs after the eighth pass, hiding the countdown and its background and starting
                // the voice line.
                Log.d("onAnimation", "onAnimationEnd");
                iv_animation.setVisibility(View.GONE);
                v_bg.setVisibility(View.GONE);
                voiceLine.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("onAnimation", "onAnimationRepeat");

                // Repeats are counted 1 to 7, and the image changes after passes 2, 4 and 6. Each
                // image therefore shows for two passes, one growing and one shrinking, or 1
                // second.
                countdownRepeats++;
                if(countdownRepeats==2){
                    iv_animation.setImageResource(R.mipmap.record_animation_third);
                }else if(countdownRepeats==4){
                    iv_animation.setImageResource(R.mipmap.record_animation_second);
                }else if(countdownRepeats==6){
                    iv_animation.setImageResource(R.mipmap.record_animation_first);
                }
            }
        });
        // Reverse mode makes alternate passes shrink back instead of restarting from zero.
        mAnimation_time.setRepeatMode(Animation.REVERSE);
        iv_animation.startAnimation(mAnimation_time);
    }

}
