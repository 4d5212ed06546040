/*
 * Plays one video full screen, either from a local path or by downloading the remote file into the
 * app's video folder and then playing the saved copy. initData reads the intent extras and asks
 * for storage permissions. Once they are granted, it chooses playLocalVideo or
 * playVideoAndDownLoad, and both end by giving the VideoView a file path. The prepared listener
 * starts playback, and uiHandle then drives the seek bar through a self-repeating UPDATE_UI
 * message until it is removed or the video is paused. The flags isDownLoadSuccess and isPauseVideo
 * are shared by the listeners, lifecycle methods and handler, and decide touch behaviour,
 * resume-after-pause and whether a leftover file is deleted on back.
 */
package com.alvolio.music.modules.archive.widget;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.LodingCircleView;
import com.alvolio.music.utils.StringUtils;

import java.io.File;

/**
 * Description: 显示视频的页面
 */
public class VideoActivity extends BaseActivity {
    @Bind(R.id.video_view)
    VideoView video_view;
    @Bind(R.id.rl_reload)
    RelativeLayout rl_reload;
    @Bind(R.id.image_close)
    ImageView image_close;
    @Bind(R.id.image_pause)
    ImageView image_pause;
    @Bind(R.id.image_first)
    ImageView image_first;
    @Bind(R.id.ll_controle)
    LinearLayout ll_controle;
    @Bind(R.id.tv_cur_time)
    TextView tv_cur_time;
    @Bind(R.id.tv_totle_time)
    TextView tv_totle_time;
    @Bind(R.id.seekbar)
    SeekBar seekbar;
    @Bind(R.id.loding_view)
    LodingCircleView loding_view;
    @Bind(R.id.fl_pause)
    FrameLayout fl_pause;
    @Bind(R.id.fl_close)
    FrameLayout fl_close;

    /**
     * Created in initData and again when the granted path starts a download; it is used only by
     * playVideoAndDownLoad for the file download.
     */
    private HttpUtils utils;
    private String url;
    private String image_url;
    /**
     * True once a complete file is on disk and handed to the player; while false, a touch on the
     * video closes the screen and onBackPressed deletes the file at the target path.
     */
    private boolean isDownLoadSuccess = false;
    /**
     * Last playback position in milliseconds, refreshed by each UPDATE_UI tick and used as the
     * seek target when the player is prepared again after a pause.
     */
    private int cur_time = 0;
    /**
     * Video duration in milliseconds and also the seek bar's maximum, so seek bar progress and
     * player positions share one unit.
     */
    private int totle_time;
    /**
     * Message codes for uiHandle; the loading codes are sent with a delay, and LODING_VIEW_SHOW is
     * removed again if the download ends before it runs.
     */
    private final int UPDATE_UI = 1;
    private final int LODING_VIEW_SHOW = 2;
    private final int LODING_VIEW_GONE = 3;
    /**
     * Set when playback is paused by the button or by onPause; it stops the progress loop and
     * tells onPrepared to seek back to cur_time instead of starting fresh.
     */
    private boolean isPauseVideo = false;

    Handler uiHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An UPDATE_UI that arrives while paused matches none of the branches, so it is
            // dropped and the loop ends until something sends UPDATE_UI again.
            if (msg.what == UPDATE_UI && !isPauseVideo) {//不为暂停状态就需要更新UI
                cur_time = video_view.getCurrentPosition();
                seekbar.setProgress(cur_time);
                Log.e("cur_time", cur_time + "");
                // Re-posting itself keeps the progress bar moving twice a second;
                // removeMessages(UPDATE_UI) elsewhere is what stops the cycle.
                uiHandle.sendEmptyMessageDelayed(UPDATE_UI, 500);
            } else if (msg.what == LODING_VIEW_SHOW) {
                loding_view.setVisibility(View.VISIBLE);
            } else if (msg.what == LODING_VIEW_GONE) {
                // Reached 600 ms after a failed download: shows the failure toast, hides the
                // loader and offers the reload button, whose click starts the download again.
                showToast("下载失败");
                loding_view.setVisibility(View.GONE);
                rl_reload.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so both window calls
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to the permissions library so the callback given in initData
        // gets onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void initData() {
        super.initData();
        image_url = getIntent().getStringExtra("image_url");
        url = getIntent().getStringExtra("video_url");
        utils = new HttpUtils();
        //检查读取，写入SD卡权限
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // Nothing starts if isPaused is set when the permission result arrives.
                if (!isPaused) {
                    String islocal = getIntent().getStringExtra("islocal");
                    // An empty or absent islocal extra means the video_url extra is a remote
                    // address to download; any other value means it is already a local file path.
                    if (StringUtils.isEmpty(islocal)) {
                        utils = new HttpUtils();
                        //播放视频并下载视频
                        playVideoAndDownLoad();
                    } else {
                        //播放本地视频
                        playLocalVideo();
                    }
                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPaused) {
                    showToast("没有写入文件权限,请到设置->应用管理 添加本应用的相关权限");
                }
            }
        });
    }

    @Override
    protected void initView() {
        if (!StringUtils.isEmpty(image_url)) {
            // Loads a cover image by appending the size suffix to image_url; without an image url
            // a fixed drawable is shown instead. The cover stays until playback starts or a local
            // or already saved file is used.
            Glide.with(this).load(image_url + "_400x800.jpg").asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(image_first);
        } else {
            image_first.setBackgroundResource(R.mipmap.image_video_v);
        }
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Pushing the bar to totle_time and removing UPDATE_UI leaves the bar full and
                // stops the loop from pulling it back.
                seekbar.setProgress(totle_time);
                image_pause.setBackgroundResource(R.mipmap.image_video_play2);
                uiHandle.removeMessages(UPDATE_UI);
            }
        });
        video_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Before the download has finished, a tap leaves the screen; afterwards,
                        // taps toggle the close button and the control bar together.
                        if (isDownLoadSuccess) {
                            if (image_close.getVisibility() == View.VISIBLE) {
                                image_close.setVisibility(View.GONE);
                                ll_controle.setVisibility(View.GONE);
                            } else {
                                image_close.setVisibility(View.VISIBLE);
                                ll_controle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            onBackPressed();
                        }
                        break;
                }
                // Returning false leaves the touch unconsumed, so the VideoView still handles it
                // as well.
                return false;
            }
        });
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A prepare while isPauseVideo is set resumes interrupted playback: it seeks to
                // cur_time first, and only once the seek completes does it start, clear the flag
                // and restart the progress loop, so playback does not begin from zero.
                if (isPauseVideo) {
                    image_pause.setBackgroundResource(R.mipmap.image_video_pause);
                    video_view.seekTo(cur_time);
                    mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mp) {
                            if (isPauseVideo) {
                                video_view.start();
                                isPauseVideo = false;
                                Log.e("onPrepared-cur_time", cur_time + "");
                                uiHandle.sendEmptyMessage(UPDATE_UI);
                            }
                        }
                    });
                } else {
                    // First prepare: shows the total time, sizes the seek bar to the duration,
                    // starts the progress loop and playback, and hides the cover image.
                    int millsecond = mp.getDuration();
                    setTime(tv_totle_time, millsecond);
                    uiHandle.sendEmptyMessage(UPDATE_UI);
                    totle_time = video_view.getDuration();
                    seekbar.setMax(totle_time);
                    video_view.start();
                    video_view.requestFocus();
                    image_first.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setTime(TextView textView, int millsecond) {
        // Integer division drops the milliseconds. For example, 3725000 ms gives 3725 s, HH 1, MM
        // 2, SS 5 and "01:02:05", while 75000 ms gives "01:15" because the hour field is left out
        // when it is zero.
        int second = millsecond / 1000;
        int HH = second / 3600;
        int MM = second % 3600 / 60;
        int SS = second % 60;
        String str;
        if (HH != 0) {
            str = String.format("%02d:%02d:%02d", new Object[]{HH, MM, SS});
        } else {
            str = String.format("%02d:%02d", new Object[]{MM, SS});
        }
        textView.setText(str);
    }

    @Override
    protected void initEvent() {
        //重新下载
        rl_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_reload.setVisibility(View.GONE);//隐藏按钮
                //播放视频并下载视频
                playVideoAndDownLoad();
            }
        });
        //拖动进度条
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for the progress set by the UPDATE_UI loop, so the current time label
                // follows playback as well as dragging.
                setTime(tv_cur_time, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the loop while the user drags; otherwise each tick would reset the thumb
                // to the playing position.
                uiHandle.removeMessages(UPDATE_UI);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarts the loop and seeks to the dragged position; progress is already in
                // milliseconds because the bar's max is the duration.
                uiHandle.sendEmptyMessage(UPDATE_UI);
                int pro = seekBar.getProgress();
                video_view.seekTo(pro);
            }
        });
        //暂停、播放
        fl_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing sets isPauseVideo and stops the loop, and resuming clears it and
                // restarts the loop, keeping the flag and the loop in step with the player.
                if (video_view.isPlaying()) {
                    isPauseVideo = true;
                    image_pause.setBackgroundResource(R.mipmap.image_video_play2);
                    uiHandle.removeMessages(UPDATE_UI);
                    video_view.pause();//暂停
                } else {
                    isPauseVideo = false;
                    image_pause.setBackgroundResource(R.mipmap.image_video_pause);
                    uiHandle.sendEmptyMessage(UPDATE_UI);
                    video_view.start();//重新播放
                }
            }
        });
        //关闭
        fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_video);
    }

    @Override
    public void initPresenter() {
    }

    /**
     * 播放本地视频
     */
    private void playLocalVideo() {
        // A local file is already complete, so taps toggle the controls rather than closing;
        // playback begins in the prepared listener once the path is set.
        isDownLoadSuccess = true;
        image_first.setVisibility(View.GONE);
        video_view.setVideoPath(url);
    }

    private HttpHandler httpHandler;

    /**
     * 播放并下载视频
     */
    private void playVideoAndDownLoad() {
        isDownLoadSuccess = false;
        // The file name is the text after the last separator, so ".../clips/a.mp4" gives "a.mp4",
        // and a url without a separator is used whole. The same rule is repeated in onSuccess,
        // onFailure and onBackPressed so they all address one file.
        String fileName = url.substring(url.lastIndexOf(File.separator) + 1, url.length());
        String path = G.APP_VIDEO + fileName;
        File videoFile = new File(path);
        // A file at that path is taken as complete; partial files are expected to be removed in
        // onFailure or onBackPressed.
        if (videoFile.exists()) {//已经存在，就直接播放本地视频
            isDownLoadSuccess = true;
            image_first.setVisibility(View.GONE);
            loding_view.setVisibility(View.GONE);
            video_view.setVideoPath(path);
        } else {
            //不存在就下载，并播放视频
            image_first.setVisibility(View.VISIBLE);
            // The loader appears only if the download is still running after 500 ms; onSuccess and
            // onFailure remove this message.
            uiHandle.sendEmptyMessageDelayed(LODING_VIEW_SHOW, 500);
            isDownLoadSuccess = false;
            //开始下载视频
            httpHandler = utils.download(url, path, new RequestCallBack<File>() {
                @Override
                public void onCancelled() {
                    super.onCancelled();
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                /*开始播放*/
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    loding_view.setVisibility(View.GONE);
                    uiHandle.removeMessages(LODING_VIEW_SHOW);
                    isDownLoadSuccess = true;
                    String fileName = url.substring(url.lastIndexOf(File.separator) + 1, url.length());
                    String path = G.APP_VIDEO + fileName;
                    // Recomputes from url the same path the download wrote to; playback then
                    // starts through the prepared listener.
                    video_view.setVideoPath(path);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    uiHandle.removeMessages(LODING_VIEW_SHOW);
                    //清除掉没有下载成功的视频
                    String fileName = url.substring(url.lastIndexOf(File.separator) + 1, url.length());
                    File partFile = new File(G.APP_VIDEO + fileName);
                    if (partFile.exists()) {
                        // Removing the partial file keeps the existence check in
                        // playVideoAndDownLoad from treating it as complete on a retry.
                        partFile.delete();
                    }
                    uiHandle.sendEmptyMessageDelayed(LODING_VIEW_GONE, 600);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                    // Float division gives the fraction before scaling, e.g. 250 of 1000 bytes
                    // gives 25.
                    int precent = (int) (((float) current / total)*100);
                    loding_view.setProgerss(precent,true);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Code after super.onBackPressed still runs, so the download is cancelled and the
        // incomplete file removed as the screen closes.
        super.onBackPressed();
        if (httpHandler != null) {
            httpHandler.cancel(); //停止下载
        }
        //清除掉没有下载成功的视频
        if (!isDownLoadSuccess) {
            String fileName = url.substring(url.lastIndexOf(File.separator) + 1, url.length());
            String path = G.APP_VIDEO + fileName;
            File videoFile = new File(path);
            if (videoFile.exists()) {
                videoFile.delete();//删除没有下载成功的视频
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses just as the button does and sets isPauseVideo, so a later
        // prepare seeks back to cur_time.
        if (video_view.isPlaying()) {
            isPauseVideo = true;
            image_pause.setBackgroundResource(R.mipmap.image_video_play2);
            uiHandle.removeMessages(UPDATE_UI);
            video_view.pause();//暂停
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // suspend releases the player's resources when the activity is destroyed.
        video_view.suspend();
    }
}
