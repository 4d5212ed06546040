/*
 * Hosts one MediaPlayer inside a bound Android service. A client binds, gets the shared binder,
 * calls getService to reach this instance, builds the player with an initMediaPlayer overload, and
 * then reads it through getmMediaPlayer. The player field is the only shared state, and stop and
 * onDestroy release it through MediaUtils.
 */
package com.alvolio.music.common.service;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.alvolio.music.base.BaseService;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.utils.MediaUtils;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;

/**
 * Description: <服务类>
 */

public class TestingService extends BaseService {

    // Binder given to clients
    public final IBinder binder = new TestingService.MyBinder();

    private MediaPlayer mMediaPlayer;

    /**
     * getService returns this service instance, so a client in the same process can call its
     * methods directly.
     */
    public class MyBinder extends Binder {
        public TestingService getService() {
            return TestingService.this;
        }
    }

    public MediaPlayer getmMediaPlayer() {
        if (mMediaPlayer == null) {
        }
        return mMediaPlayer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same binder instance.
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaUtils.release(mMediaPlayer);
        MyLogUtil.e("TestingService", "结束执行");
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        MyLogUtil.d("TestingService", "重新绑定");
    }

    public void initMediaPlayer(int path) {
        // Each overload passes the current player to MediaUtils.create and stores whatever comes
        // back in the field; this one passes the int through unchanged.
        mMediaPlayer = MediaUtils.create(this, path, mMediaPlayer);
    }

    public void initMediaPlayer(String path) {
       // The name is joined to G.APP_MUSIC with the platform separator, so "a.mp3" becomes
       // G.APP_MUSIC + "/a.mp3" before it is parsed as a Uri.
       mMediaPlayer = MediaUtils.create(this, Uri.parse(G.APP_MUSIC + File.separator + path), mMediaPlayer);
    }

    public void initMediaPlayerByPath(String path) {
        // The string is taken as a complete location and parsed as a Uri without a prefix.
        mMediaPlayer = MediaUtils.create(this, Uri.parse(path), mMediaPlayer);
    }

    /**
     * stop releases the player and clears the field, so later calls see null until an
     * initMediaPlayer overload runs again.
     */
    public void stop() {
        MediaUtils.release(mMediaPlayer);
        mMediaPlayer = null;
    }

    public void releaseMediaPlayer() {
        // Unlike stop, this leaves the field holding its reference after the release.
        MediaUtils.release(mMediaPlayer);
    }
}
