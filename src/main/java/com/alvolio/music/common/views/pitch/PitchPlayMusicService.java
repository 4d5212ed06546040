/*
 * Plays one audio file for bound clients. Each start command swaps in a new MediaPlayer built from
 * the intent extras, and MusicBinder controls that shared player along with two completion flags.
 * Binder calls other than playCanUse need a player, so a start command that loaded a file must
 * come first.
 */
package com.alvolio.music.common.views.pitch;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.alvolio.music.common.constants.G;
import com.alvolio.music.utils.StringUtils;

import java.io.File;

public class PitchPlayMusicService extends Service implements MediaPlayer.OnCompletionListener {

    /**
     * Set by onCompletion and cleared by play; it is read through MusicBinder.playFinish.
     */
    public boolean playFinish;

    /**
     * True after setPosition until the next play, and it blocks playFinish, so seeking and then
     * reaching the end leaves playFinish false.
     */
    public boolean isUserSeek;

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!isUserSeek) {
            playFinish = true;
        }
    }

    public class MusicBinder extends Binder {

        public void play() {//播放音乐
            playFinish = false;
            isUserSeek = false;
            mPlayer.start();
        }

        public void pause() {//暂停音乐
            mPlayer.pause();
        }

        public long getMusicDuration() {//获取音乐时长
            return mPlayer.getDuration();
        }

        public long getPosition() {//获取音乐进度
            return mPlayer.getCurrentPosition();
        }

        public void setPosition(int progress) {//设置音乐进度
            isUserSeek = true;
            mPlayer.seekTo(progress);
        }

        public boolean getPlayerState() {//获取音乐状态
            return mPlayer.isPlaying();
        }

        /**
         * This only reports whether a player exists; it stays null when no start command has run
         * or the file could not be loaded.
         */
        public boolean playCanUse() {//播放器是否可用
            if (mPlayer != null) {
                return true;
            } else {
                return false;
            }
        }

        public boolean playFinish() {//是否播放完成
            return playFinish;
        }

    }

    public PitchPlayMusicService() {
    }

    private MediaPlayer mPlayer;

    @Override
    public IBinder onBind(Intent intent) {

        return new MusicBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Releasing first keeps only one player open when the service is started again.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        String systemXmlName = intent.getStringExtra("fileName");
        String filePath = intent.getStringExtra("filePath");

        // An empty fileName means filePath is used whole; otherwise the name is joined to
        // G.APP_MUSIC with the platform separator.
        if (StringUtils.isEmpty(systemXmlName)) {//用户录音文件
            mPlayer = MediaPlayer.create(this, Uri.parse(filePath));
        } else {
            mPlayer = MediaPlayer.create(this, Uri.parse(G.APP_MUSIC + File.separator + systemXmlName));
        }
        // MediaPlayer.create returns null on failure, so the listener is only attached to a real
        // player.
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }
}
