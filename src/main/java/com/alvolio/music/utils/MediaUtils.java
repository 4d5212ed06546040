/*
 * Creates and releases MediaPlayer instances; replacing a player releases the old one before the
 * new one is built. It also starts the camera app to take a photo into a timestamped file under
 * external storage and returns that file's path.
 */
package com.alvolio.music.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * MediaPlayer 的创建与释放，以及拍照
 */
public class MediaUtils {

    /**
     * 拍照请求码（ChatDemoActivity.onActivityResult 的 case 0）
     */
    public static final int REQUEST_CAMERA = 0;

    public static MediaPlayer create(Context context, int resId) {
        // MediaPlayer.create returns null when the source cannot be prepared, so callers need to
        // check the result.
        return MediaPlayer.create(context, resId);
    }

    /**
     * 先释放旧的播放器，再创建新的
     */
    public static MediaPlayer create(Context context, int resId, MediaPlayer old) {
        // The old player is released first, so callers must drop their reference to it and keep
        // only the returned player.
        release(old);
        return MediaPlayer.create(context, resId);
    }

    public static MediaPlayer create(Context context, Uri uri, MediaPlayer old) {
        release(old);
        return MediaPlayer.create(context, uri);
    }

    public static MediaPlayer create(Context context, String path, MediaPlayer old) {
        return create(context, Uri.parse(path), old);
    }

    public static void release(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // isPlaying throws IllegalStateException on a released player, so the check sits
            // inside the try.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException ignored) {
            // 已经释放过或还没准备好
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.release();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * 打开相机拍照，照片存到 /xzmusic/Camera/，返回照片路径
     */
    public static String startCamera(Activity activity) {
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xzmusic/Camera/";
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names have one-second resolution, so two shots in the same second map to the same file.
        String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        File out = new File(dir, fileName);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, passing a file Uri to another app throws, so a FileProvider Uri is
            // used; its authority must match a provider declared in the manifest.
            uri = FileProvider.getUriForFile(activity, "com.alvolio.music.fileprovider", out);
        } else {
            uri = Uri.fromFile(out);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write to the provider Uri, which it could not open
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        // The path is returned before the camera app has written anything; check the file when the
        // result for REQUEST_CAMERA arrives.
        return out.getAbsolutePath();
    }
}
