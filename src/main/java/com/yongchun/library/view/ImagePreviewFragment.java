/*
 * Shows one media item full screen as an image, an animated GIF or a video, chosen from the path
 * and type in its arguments. onCreateView picks the branch. Videos get a cover frame and a
 * prepared VideoView, GIFs are read from local files into a GifImageView, and other images are
 * loaded by Glide into an ImageView wrapped by a PhotoViewAttacher. For video, onStart wires the
 * play, pause, touch and seek controls, and a Handler loop refreshes the seek bar every 500 ms.
 * resetVideo runs on completion and in onPause, and it rewinds the video and stops that loop. Taps
 * in every mode ask the host ImagePreviewActivity to toggle its bars.
 */
package com.yongchun.library.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yongchun.library.R;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 预览图片
 */
public class ImagePreviewFragment extends Fragment {
    FrameLayout fl_pause;
    ImageView image_pause;
    //进度条
    SeekBar seekbar;
    //当前播放时长
    TextView tv_cur_time;
    //总播放时长
    TextView tv_totle_time;
    //首张照片
    ImageView image_first;
    public static final String PATH = "path";
    public static final String TYPE = "TYPE";
    public String APPNAME = "xzmusic";
    /**
     * Built once per instance from the external storage root; the GIF branch looks for stored
     * copies under this folder and its gif/ subfolder.
     */
    public String STORAGEPATH = Environment.getExternalStorageDirectory() + "/" + APPNAME + "/";
    private VideoView video_view;
    private ImageView mMediaPlay;
    private int cur_time = 0;
    LinearLayout ll_controle;
    private final int UPDATE_UI = 1;
    /**
     * Drives the seek bar: each UPDATE_UI message copies the video's position and duration into it
     * and re-queues itself 500 ms later. The loop runs until removeMessages(UPDATE_UI) is called
     * by pause, seek-start or reset.
     */
    Handler uiHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                cur_time = video_view.getCurrentPosition();
                int totle_time = video_view.getDuration();
                seekbar.setMax(totle_time);
                seekbar.setProgress(cur_time);
                uiHandle.sendEmptyMessageDelayed(UPDATE_UI, 500);

            }

        }
    };

    /**
     * A mediaType of 2 marks a video; any other value is treated as an image, whose kind then
     * depends on the path.
     */
    public static ImagePreviewFragment getInstance(String path,int mediaType) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PATH, path);
        bundle.putInt(TYPE, mediaType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.fragment_image_preview, container, false);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.preview_image);
        GifImageView gif_imageview = (GifImageView) contentView.findViewById(R.id.gif_imageview);
        final FrameLayout fl_video = (FrameLayout) contentView.findViewById(R.id.fl_video);
        mMediaPlay = (ImageView) contentView.findViewById(R.id.media_play);
        video_view = (VideoView) contentView.findViewById(R.id.video_view);
        image_first = (ImageView) contentView.findViewById(R.id.image_first);
        ll_controle = (LinearLayout) contentView.findViewById(R.id.ll_controle);
        tv_cur_time = (TextView) contentView.findViewById(R.id.tv_cur_time);
        tv_totle_time = (TextView) contentView.findViewById(R.id.tv_totle_time);
        fl_pause = (FrameLayout) contentView.findViewById(R.id.fl_pause);
        image_pause = (ImageView) contentView.findViewById(R.id.image_pause);
        seekbar = (SeekBar) contentView.findViewById(R.id.seekbar);
        //判断资源类型
        if (getArguments().getInt(TYPE) == 2) {
            //视频
            fl_video.setVisibility(View.VISIBLE);
            gif_imageview.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            // The video path is loaded as a bitmap to serve as the cover; setVideoPath only
            // prepares the video, and playback starts from the play button.
            Glide.with(getContext()).load(getArguments().getString(PATH)).asBitmap().into(image_first);
            video_view.setVideoPath(getArguments().getString(PATH));
        } else {
            //图片
            fl_video.setVisibility(View.GONE);
            // Each image branch assigns mAttacher exactly once, so the shared tap listener can be
            // attached after the if-chain.
            final PhotoViewAttacher mAttacher;
            //是gif图片结尾
            if (getArguments().getString(PATH).toLowerCase().endsWith("gif")) {
                mAttacher = new PhotoViewAttacher(gif_imageview);
                String imagePath = getArguments().getString(PATH);
                gif_imageview.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                //当前网络gif地址
                if (imagePath != null && !"".equals(imagePath)) {
                    String fileName = getHttpFileName(imagePath);
                    File gif = new File(STORAGEPATH + fileName);
                    File gif_package = new File(STORAGEPATH + "gif/" + fileName);
                    File file = new File(imagePath);
                    try {
                        if (file.exists()) {
                            showGif(gif_imageview, file);
                        } else if (gif.exists()) {
                            showGif(gif_imageview, gif);
                        }

                        if (gif_package.exists()) {
                            showGif(gif_imageview, gif_package);
                        }
                    } catch (Exception e) {

                    }
                }
            }
            //网络图片
            else if (getArguments().getString(PATH).startsWith("http")) {
                mAttacher = new PhotoViewAttacher(imageView);
                //使用glide加载网络图片
                PhotoViewAttacher finalMAttacher = mAttacher;
                // SimpleTarget(480, 800) asks Glide for a bitmap sized to 480 by 800; update()
                // then makes the attacher recompute its scaling for the new bitmap.
                Glide.with(container.getContext()).load(getArguments().getString(PATH)).asBitmap().into(new SimpleTarget<Bitmap>(480, 800) {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        finalMAttacher.update();
                    }
                });
            } else {
                // Any path that is neither a GIF nor http is read as a local file.
                mAttacher = new PhotoViewAttacher(imageView);
                //使用glide加载本地文件图片
                gif_imageview.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                PhotoViewAttacher finalMAttacher1 = mAttacher;
                Glide.with(container.getContext()).load(new File(getArguments().getString(PATH))).asBitmap().into(new SimpleTarget<Bitmap>(480, 800) {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        finalMAttacher1.update();
                    }
                });
            }
            //点击彰显或隐藏工具条
            mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    ImagePreviewActivity activity = (ImagePreviewActivity) getActivity();
                    activity.switchBarVisibility();
                }
            });
        }
        return contentView;
    }

    //获取地址中的文件名
    public String getHttpFileName(String url) {
        String[] sList = url.split("/");
        String fileName = sList[sList.length - 1];
        return fileName;
    }

    //显示gif动画
    private void showGif(GifImageView gif_imageview, File file) throws IOException {
        GifDrawable gifDrawable = new GifDrawable(file);
        gif_imageview.setBackgroundDrawable(gifDrawable);
        int w = gifDrawable.getIntrinsicWidth();
        int h = gifDrawable.getIntrinsicHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gif_imageview.getLayoutParams();
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metric);
        layoutParams.width = metric.widthPixels;
        // A 200x100 GIF on a screen 1080 pixels wide gets a height of 1080 / 200 * 100 = 540.
        layoutParams.height = (int) ((float) metric.widthPixels / w * h);
        gif_imageview.setLayoutParams(layoutParams);
    }


    /**
     * Listeners are set for every media type, because the video views are inflated even when
     * hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        //点击播放视频
        mMediaPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping play both toggles the host's bars and starts playback.
                ImagePreviewActivity activity = (ImagePreviewActivity) getActivity();
                activity.switchBarVisibility();
                playLocalVideo();
            }
        });
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                resetVideo();
            }
        });
        video_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN toggles, so one tap flips the host bars and the control strip
                // once; returning false leaves the event unconsumed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ImagePreviewActivity activity = (ImagePreviewActivity) getActivity();
                        activity.switchBarVisibility();
                        if (ll_controle.getVisibility() == View.VISIBLE) {
                            ll_controle.setVisibility(View.GONE);
                        } else {
                            ll_controle.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return false;
            }
        });
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // The duration is only known once the video is prepared, so the total-time label
                // is filled here.
                int millsecond = mp.getDuration();
                setTime(tv_totle_time, millsecond);
            }
        });
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            //当进度改变时回调
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This fires for handler updates as well as drags, so the current-time label
                // follows both.
                setTime(tv_cur_time, progress);
            }

            //当开始滑动时回调
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the refresh loop so it does not pull the thumb back to the playing
                // position during a drag.
                uiHandle.removeMessages(UPDATE_UI);
            }

            //当停止滑动时回调
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The message is only queued, so seekTo below runs first and the resumed loop
                // reads the new position.
                uiHandle.sendEmptyMessage(UPDATE_UI);
                int pro = seekBar.getProgress();
                video_view.seekTo(pro);
            }
        });
        fl_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by the player's own state: pausing stops the refresh loop, and resuming
                // hides the cover and the play button and restarts the loop.
                if (video_view.isPlaying()) {
                    image_pause.setBackgroundResource(R.mipmap.image_video_play2);
                    uiHandle.removeMessages(UPDATE_UI);
                    video_view.pause();
                } else {
                    image_pause.setBackgroundResource(R.mipmap.image_video_pause);
                    image_first.setVisibility(View.GONE);
                    mMediaPlay.setVisibility(View.GONE);
                    uiHandle.sendEmptyMessage(UPDATE_UI);
                    video_view.start();
                }
            }
        });
    }

    /**
     * Formats milliseconds as mm:ss and adds hours only when they are non-zero. For example,
     * 65,000 gives "01:05", and 3,725,000 is 3725 s, which gives "01:02:05".
     */
    private void setTime(TextView textView, int millsecond) {
        int second = millsecond / 1000;
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String str = null;
        if (hh != 0) {
            str = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            str = String.format("%02d:%02d", mm, ss);
        }
        textView.setText(str);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rewinds and pauses so playback does not go on after the fragment pauses.
        resetVideo();
    }

    /**
     * Restores the starting video state: cover and play button shown, play icon on the pause
     * control, seek bar and video at 0, and the refresh loop stopped.
     */
    private void resetVideo() {
        image_first.setVisibility(View.VISIBLE);
        mMediaPlay.setVisibility(View.VISIBLE);
        image_pause.setBackgroundResource(R.mipmap.image_video_play2);
        seekbar.setProgress(0);
        video_view.seekTo(0);
        video_view.pause();
        uiHandle.removeMessages(UPDATE_UI);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // suspend releases the VideoView's media player once the fragment is destroyed.
        video_view.suspend();
    }

    /**
     * Hides the cover and the play button, shows the pause icon, and starts the refresh loop
     * together with playback.
     */
    private void playLocalVideo() {
        image_first.setVisibility(View.GONE);
        mMediaPlay.setVisibility(View.GONE);
        image_pause.setBackgroundResource(R.mipmap.image_video_pause);
        video_view.start();
        uiHandle.sendEmptyMessage(UPDATE_UI);
    }

}
