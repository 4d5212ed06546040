/*
 * Tests the microphone by recording with AudioRecord on a background thread, passing each captured
 * buffer to a waveform view and logging a decibel estimate. The first tap on tv_start launches
 * ThreadInstantPlay. The second tap clears isRecording, which ends the thread's loop, and returns
 * to SettingsActivity. The thread and onDestroy share mLock, isThreadRunning and isDestroyed, so
 * the AudioRecord is released by whichever of them finishes last.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.VisualizerView;
import com.fenbevel.utils.MyLogUtil;

public class CheckMicrophoneActivity extends StudentBaseActivity{

	/*
		使用AudioRecord进行录制并实时显示波形
	 */

	@Bind(R.id.al_main)
	AppBarLayout al_main;
	@Bind(R.id.visualizer_view)
	VisualizerView visualizer_view;
	@Bind(R.id.tv_start)
	TextView tv_start;/*开始检测/完成检测*/

	/**
	 * Filled in initData. recBufSize also sets the buffer size and the byte count requested on
	 * each read.
	 */
	private int recBufSize = 0;
	private int playBufSize = 0;
	private int sampleRateInHz = 44100; //设置音频采样率，44100是目前的标准，但是某些设备仍然支持22050，16000，11025
	private int channelConfig = 2;//声道配置
	private int encodingBitrate = AudioFormat.ENCODING_PCM_16BIT;//音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
	private AudioRecord mAudioRecord;

	/**
	 * Declared volatile because the click handler and onDestroy write it on the main thread while
	 * ThreadInstantPlay reads it on every loop pass.
	 */
	private volatile boolean isRecording = false;/*表示正在录制*/

	/**
	 * Guards isThreadRunning and isDestroyed, and also serves as the object the recording loop
	 * waits on.
	 */
	private Object mLock = new Object();

	/**
	 * True from the tap that starts recording until the thread has stopped the recorder. Together
	 * with isDestroyed, it decides who calls release.
	 */
	private boolean isThreadRunning = false;
	private boolean isDestroyed = false;

	@Override
	protected void initEvent() {
		tv_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isRecording) {
					//开始录制
					tv_start.setText(getResources().getString(R.string.check_done));//完成检测字眼
					isRecording = true;
					// Setting this before the thread starts means onDestroy, if it runs in
					// between, leaves release to the thread instead of freeing the recorder before
					// startRecording.
					synchronized (mLock) {
						isThreadRunning = true;
					}
					new ThreadInstantPlay().start();//开始录制
				} else {
					//完成录制（录制完后需要跳转之前的页面）
					isRecording = false;
					Intent intent = new Intent(CheckMicrophoneActivity.this, SettingsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//从栈中查询SettingsActivity如果存在则直接拿到该页面,如果不存在则新建该页面
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		recBufSize = AudioRecord.getMinBufferSize(
				sampleRateInHz,
				channelConfig,
				encodingBitrate
		);
		playBufSize = AudioTrack.getMinBufferSize(
				sampleRateInHz,
				channelConfig,
				encodingBitrate
		);
		// mAudioRecord must exist before any tap or onDestroy, since both use it.
		mAudioRecord = new AudioRecord(
				MediaRecorder.AudioSource.MIC,//音频源,在这里是通过麦克风
				sampleRateInHz,//我们应该仔细选择。44100是目前唯一能保证在所有设备上支持的速率。
				channelConfig,
				encodingBitrate,//音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
				recBufSize
		);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_check_microphone);
	}

	@Override
	public void initPresenter() {

	}

	@Override
	protected void initView() {
		super.initView();
		al_main.setBackgroundColor(ContextCompat.getColor(this,R.color.colorBackground));
		//使屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//使音量键控制媒体声音
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}


	/**
	 *  Function:       一面录音一面计算分贝并显示波形
	 */
	class ThreadInstantPlay extends Thread {
		public void run() {

			byte[] bsBuffer = new byte[recBufSize];
			mAudioRecord.startRecording();


			while (isRecording) {
				// line is the number of bytes actually read. Only that prefix is copied for the
				// visualizer below.
				int line = mAudioRecord.read(bsBuffer, 0, recBufSize);
				/*计算分贝*/
				long sumOfSquares = 0;
				// 将 buffer 内容取出，进行平方和运算
				for (int i = 0; i < bsBuffer.length; i++) {
					sumOfSquares += bsBuffer[i] * bsBuffer[i];
				}
				// 平方和除以读取的数据长度，得到音量大小。
				double mean = (double) sumOfSquares / line;
				synchronized (mLock) {
					try {
						// Nothing in this class notifies mLock, so each pass waits the full 100
						// ms, which paces the loop.
						mLock.wait(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				double volume = 10 * Math.log10(mean);
				MyLogUtil.e(TAG, "run: " + "\n分贝：" + volume);
				// Copies exactly line bytes into a new array, so the view keeps data that the next
				// read will not overwrite.
				byte[] tmpBuf = new byte[line];
				System.arraycopy(bsBuffer, 0, tmpBuf, 0, line);
				//将实时录制的录音数据传到visualizer_view中
				visualizer_view.updateVisualizer(tmpBuf);
			}
			// Stopping and clearing isThreadRunning under the lock means onDestroy either sees the
			// thread still running and leaves release to it, or sees it finished and releases
			// itself. The thread releases only if onDestroy has already run.
			synchronized (mLock) {
				mAudioRecord.stop();
				isThreadRunning = false;
				if (isDestroyed) {
					mAudioRecord.release();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing the flag ends the recording loop. The block below then decides which side
		// releases the recorder.
		if (isRecording) {
			isRecording = false;
		}
		synchronized (mLock) {
			isDestroyed = true;
			if (!isThreadRunning) {
				mAudioRecord.release();
			}
		}
		super.onDestroy();
	}
}
